/*
 * Tests the price estimator reached from the map tab. openEstimatorFromTheMap finds the map
 * fragment's view and taps its estimate item. estimate waits for the current location to fill
 * pickup, picks a size and a delivery place, and waits for the price. A shown price is compared
 * with a quote asked of the server for the same size and places, and the create button must carry
 * size and pickup into gig creation.
 */
package com.talrador.android.app.controller.home.estimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.map.MapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job B5: get a price estimate and go on to create that gig. */
@RunWith(RobolectricTestRunner.class)
public class GigEstimatorActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Taps "get estimate" in the map tab's create sheet. */
    private GigEstimatorActivity openEstimatorFromTheMap() {
        HomeActivity home = mRun.shown(HomeActivity.class);
        View map = null;
        // The last MapFragment found wins; if none is attached, map stays null and the click
        // throws NullPointerException.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) {
                map = fragment.getView();
            }
        }
        map.findViewById(R.id.fab_sheet_item_get_estimate).performClick();
        return (GigEstimatorActivity) mRun.follow(home);
    }

    /** From the current location, as its user does: picks the size and the delivery place, and waits for the price. */
    private TextView estimate(GigEstimatorActivity estimator, int sizeButton, String delivery) {
        TextView pickup = estimator.findViewById(R.id.fragment_gig_estimator_pickup_location_edittext);
        // Pickup is filled from the device location asynchronously, so the test waits for any text
        // in it before picking the size and delivery.
        mRun.waitUntil("the current location as pickup", () -> pickup.getText().length() > 0);
        estimator.findViewById(sizeButton).performClick();
        estimator.findViewById(R.id.fragment_gig_estimator_delivery_location_edittext).performClick();
        mRun.pickLocation(estimator, delivery);
        TextView price = estimator.findViewById(R.id.fragment_gig_estimator_price_eta_textview);
        // The price view appears only once an estimate has arrived, so being shown marks it ready.
        mRun.waitUntil("the price", price::isShown);
        return price;
    }

    @Test
    public void anEstimateFromHereToADeliveryPlaceLeadsToCreatingThatGig() throws Exception {
        mRun.launch();
        GigEstimatorActivity estimator = openEstimatorFromTheMap();
        TextView price = estimate(estimator, R.id.fragment_gig_estimator_large_radio_button, "The Domain");
        // The same estimate is asked of the server directly, with the device's coordinates as
        // pickup and fixed delivery coordinates.
        JsonObject quote = mRun.api("POST", "/gigs/estimate", null, 3, "{\"size\":\"large\","
                + "\"pickup_location\":{\"latitude\":" + AppRun.DEVICE_LAT + ",\"longitude\":" + AppRun.DEVICE_LNG + "},"
                + "\"delivery_location\":{\"latitude\":30.4022,\"longitude\":-97.7255}}").getAsJsonObject();
        // The shown price is the quote rounded to a whole number: a total of 41.6 would show as
        // 42.
        assertEquals(Math.round(quote.get("total_price").getAsDouble()), Integer.parseInt(price.getText().toString()));
        assertEquals(estimator.getString(R.string.likely_to_arrive_by),
                ((TextView) estimator.findViewById(R.id.fragment_gig_estimator_eta_title_textview)).getText().toString());

        estimator.findViewById(R.id.fragment_gig_estimator_create_gig_button).performClick();
        CreateGigActivity create = (CreateGigActivity) mRun.follow(estimator);
        // Going on to create finishes the estimator, so back does not return to it.
        assertTrue(estimator.isFinishing());
        // The new gig starts from the estimate: its size and pickup.
        assertTrue(((CompoundButton) create.findViewById(R.id.fragment_package_details_large_radio_button)).isChecked());
        // The pickup shows the address resolved for the device location.
        assertEquals("1100 Congress Ave, Austin, TX 78701",
                ((TextView) create.findViewById(R.id.fragment_pickup_location_edittext)).getText().toString());
    }

    @Test
    public void anEstimateOfAThousandDollarsOrMoreShowsItsPriceAndTheCreateButton() throws Exception {
        mRun.launch();
        GigEstimatorActivity estimator = openEstimatorFromTheMap();
        TextView price = estimate(estimator, R.id.fragment_gig_estimator_elephant_radio_button, "Colorado State Capitol");
        // A price of a thousand or more shows a thousands separator: one nonzero digit, a comma
        // and three digits, as in 1,250; a price of 10,000 or more would not match this pattern.
        assertTrue(price.getText().toString(), price.getText().toString().matches("[1-9],\\d{3}"));
        assertTrue(estimator.findViewById(R.id.fragment_gig_estimator_create_gig_button).isShown());
    }

    @Test
    public void withoutALocationFixTheEstimatorSaysItCannotFindYou() throws Exception {
        mRun.launch();
        LocationManager locations = (LocationManager) mRun.app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing both providers' last known locations leaves no fix at all before the estimator
        // opens.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);

        GigEstimatorActivity estimator = openEstimatorFromTheMap();

        assertEquals(estimator.getString(R.string.unable_to_geolocate), ShadowToast.getTextOfLatestToast());
        // With no fix the pickup stays empty.
        assertEquals("", ((TextView) estimator.findViewById(R.id.fragment_gig_estimator_pickup_location_edittext)).getText().toString());
    }
}
