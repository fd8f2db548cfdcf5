/*
 * Wizard page where the user chooses the gig's delivery address. Tapping the address field opens
 * LocationPickerActivity with request code 3. The returned NamedLocation fills the address and
 * apartment fields, shows a map image and starts a fresh price and deadline load through the data
 * manager. The chosen location is kept in mDeliveryLocationFromPicker and written, with the
 * apartment text, into the shared wizard whenever the page syncs on next or previous.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorAddressUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.view.ErrorEditText;

public class DeliveryLocationFragment extends EditGigDeliveryLocationFragment
{

    /**
     * Saripaar marks the address field as required, first in validation order.
     */
    @Required(order = 1)
    @BindView(R.id.fragment_delivery_location_edittext)
    protected ErrorEditText mDeliveryLocationEditText;
    @BindView(R.id.fragment_create_gig_delivery_apt_number_edittext)
    protected EditText mDeliveryLocationAptNumberEditText;

    @BindView(R.id.fragment_delivery_location_mapview)
    protected ImageView mMapView;

    /**
     * Set by a fresh pick or by updateLocationViews; until then it is null, and null is what the
     * sync passes to the wizard.
     */
    private NamedLocation mDeliveryLocationFromPicker;

    public static DeliveryLocationFragment newInstance()
    {
        return new DeliveryLocationFragment();
    }

    @Override
    protected boolean validateSecondStage() {
        // An empty address returns false without running the parent's second stage; otherwise the
        // parent decides.
        boolean shouldValidate = !TextUtils.isEmpty(mDeliveryLocationEditText.getText());
        return shouldValidate ? super.validateSecondStage() : shouldValidate;
    }

    @OnClick(R.id.fragment_delivery_location_edittext)
    protected void onDeliveryLocationEditTextClick()
    {
        final Intent intent = LocationPickerActivity.newIntent(getActivity(), LocationType.DELIVERY, false);
        // The action bar title is passed as a string resource id under the picker's own key.
        intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.delivery_location);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early. For request 3 with any other result, data and its
        // extras must be present.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            return;
        }
        switch (requestCode)
        {
            case 3:
                Bundle bundle = data.getExtras();
                NamedLocation locationFromPicker = (NamedLocation) bundle.get("LocationPickerFragment.Location");

                if (locationFromPicker != null)
                {
                    // The address text is formatted with formatDisplayAddress and set through
                    // post, so it runs on the view's message queue.
                    mDeliveryLocationEditText.post(() -> mDeliveryLocationEditText.setText(TalradorAddressUtils
                            .formatDisplayAddress(locationFromPicker)));

                    // The apartment field takes the picked number, or is cleared when there is none.
                    if (!TextUtils.isEmpty(locationFromPicker.getAptNumber()))
                    {
                        mDeliveryLocationAptNumberEditText.post(() -> mDeliveryLocationAptNumberEditText.setText(locationFromPicker.getAptNumber()));
                    }
                    else
                    {
                        mDeliveryLocationAptNumberEditText.post(() -> mDeliveryLocationAptNumberEditText.setText(""));
                    }

                    // The pick is stored before the estimate, because getDeliveryDeadlineEstimate
                    // copies mDeliveryLocationFromPicker into the gig detail before loading the
                    // price.
                    mDeliveryLocationFromPicker = locationFromPicker;

                    setupMapView(mDeliveryLocationFromPicker);

                    getDeliveryDeadlineEstimate();

                }

                break;
        }

    }

    @Override
    public void onCurrent()
    {
        super.onCurrent();
        // Re-estimates on entering the page only when shouldGetDeliveryDeadlineEstimate allows it.
        if (shouldGetDeliveryDeadlineEstimate())
        {
            getDeliveryDeadlineEstimate();
        }
    }

    @Override
    public boolean next()
    {
        // Syncs the location into the wizard, sends analytics and hides the keyboard; it always
        // returns true, so this method never blocks navigation.
        onSyncCreateGigWizard();
        sendMixPanelCreateGigEvent();
        hideKeyboard();
        return true;
    }

    @Override
    public boolean previous()
    {
        // Going back also syncs, so the chosen location and apartment are kept.
        onSyncCreateGigWizard();

        return true;
    }

    @Override
    public int nextText()
    {
        return R.string.next;
    }

    @Override
    protected void updateLocationViews(GigDetail gigDetail)
    {
        super.updateLocationViews(gigDetail);

        if (gigDetail == null)
        {
            return;
        }

        NamedLocation deliveryLocation = gigDetail.getDeliveryLocation();

        if (deliveryLocation != null)
        {
            // A restored location shows getFullName, whereas a fresh pick shows
            // formatDisplayAddress.
            mDeliveryLocationEditText.setText(deliveryLocation.getFullName());
            mDeliveryLocationFromPicker = deliveryLocation;

            // A null apartment number leaves the field as it is, without clearing it.
            if(deliveryLocation.getAptNumber() != null){
                mDeliveryLocationAptNumberEditText.setText(deliveryLocation.getAptNumber());
            }

            setupMapView(mDeliveryLocationFromPicker);
        }
    }

    @Override
    protected void onSyncCreateGigWizard()
    {
        super.onSyncCreateGigWizard();

        if(mDeliveryLocationFromPicker != null){
            // The apartment text is written into the location object itself; an empty field stores
            // an empty string.
            mDeliveryLocationFromPicker.setAptNumber(mDeliveryLocationAptNumberEditText.getText().toString());
        }

        mEditGigWizard.setDeliveryLocation(mDeliveryLocationFromPicker);
    }

    @Override
    protected void sendMixPanelSaveEvent()
    {

        // Fixed stage label for this page.
        mMixpanelManager.sendStringEvent("gig saved",
                "gig stage saved at", "Create Gig Delivery Location");
    }

    @Override
    protected void sendMixPanelCreateGigEvent()
    {
        final GigDetail gigDetail = mEditGigWizard.getGigDetail();

        if (gigDetail == null)
        {
            return;
        }

        // Records the current deadline and the parent's changed and reverted flags.
        mMixpanelManager.send(new EventBuilder.Builder("delivery location set")
                .addProp("delivery deadline", gigDetail.getDeliveryDeadline())
                .addProp("deadline changed", mDeadlineChanged)
                .addProp("deadline reverted", mDeadlineReverted)
                .build());
    }

    @Override
    protected void setupValidation()
    {
        super.setupValidation();
        addLocationValidation();
    }

    @Override
    public void updateUI()
    {
        // The address text-change validation is detached while updateUI runs and reattached
        // afterwards.
        removeLocationValidation();
        super.updateUI();
        addLocationValidation();
    }

    protected void getDeliveryDeadlineEstimate()
    {
        // Clear the deadline and show the progress bar.
        mDeliveryDeadlineEditText.setText(null);
        mDeliveryDeadlineEditText.setHint(null);
        mEstimateProgressBar.setVisibility(View.VISIBLE);

        final GigDetail gigDetail = mEditGigWizard.getGigDetail();
        // The estimate uses the location held now, which is null if nothing has been picked or
        // restored.
        gigDetail.setDeliveryLocation(this.mDeliveryLocationFromPicker);
        // The revert and change buttons stay hidden until the new estimate arrives.
        mRevertButton.setVisibility(View.GONE);
        mChangeButton.setVisibility(View.GONE);

        mDataManager.loadGigPrice(gigDetail);
    }

    private void addLocationValidation()
    {
        addValidationOnTextChange(mDeliveryLocationEditText);
    }

    private void removeLocationValidation()
    {
        removeValidationOnTextChange(mDeliveryLocationEditText);
    }

    private void setupMapView(@NonNull NamedLocation namedLocation)
    {

        // The map URL is built from the location's coordinates, with the false flag passed through
        // to getMapUrl.
        final String mapUrl = TalradorMapUtils.getMapUrl(this.getActivity(), namedLocation.toLatLng(), false);
        TalradorImageUtils.loadMapImage(mMapView, mapUrl);
        mMapView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_delivery_location;
    }

}
