/*
 * Robolectric tests of the profile tab for a signed-in driver, reached through ProfileTab.open.
 * One test compares the tab's visible texts with fixed values and with fields read back from the
 * /my_profile API. The other taps the dashboard row, follows Home to the web activity it starts,
 * and checks that activity's extras.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Jobs I1 (see my profile) and I12 (open my web dashboard). */
@RunWith(RobolectricTestRunner.class)
public class CurrentProfileFragmentTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void theDriverSeesEveryRowOfTheirProfile() throws Exception {
        List<String> texts = ProfileTab.open(mRun, "driver@example.com", "Driver123!").texts();

        // The UI texts are collected first; a separate login supplies the token for reading the
        // stored profile to compare against.
        String token = mRun.login("driver@example.com", "Driver123!");
        JsonObject held = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        // member_since is parsed with a numeric-offset pattern and reformatted as the full US
        // English month name and four-digit year, matching the "Member since" row.
        String memberSince = OffsetDateTime.parse(held.get("member_since").getAsString(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
        // Passing the list as the message prints every shown text when one is missing, and
        // containsAll ignores order and any extra texts.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Dana.", held.get("biography").getAsString(), "Verified driver",
                "Become a sender", "My dashboard", "Notification preferences",
                "Badges (0 of 6)", "First Send", "Account credits", "$0.00",
                "Basic info", "1500 S Lamar Blvd\nAustin, TX 78704", "512-555-0102", held.get("email").getAsString(),
                "Change password", held.getAsJsonObject("preferred_bank_account").get("account_number").getAsString(),
                "Blue Pickup Truck", "Sign out", "Member since " + memberSince)));
    }

    @Test
    public void myDashboardOpensWithATokenFromTheServer() throws Exception {
        ProfileTab.open(mRun, "driver@example.com", "Driver123!").row(ProfileListItemViewType.MY_DASHBOARD).performClick();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // Polls until the activity Home started is the web screen, since the dashboard token must
        // first come back from the server.
        mRun.waitUntil("the dashboard", () -> mRun.follow(home) instanceof TalradorSupportWebActivity);

        TalradorSupportWebActivity web = mRun.shown(TalradorSupportWebActivity.class);
        String url = web.getIntent().getStringExtra("TalradorSupportWebActivity.EndPoint");
        // The endpoint must carry a 32-character lowercase hex token and non-empty _ga and _mp
        // parameters.
        assertTrue(url, url.matches("https://dashboard\\.courier\\.example/mobile-dashboard\\?webview=1&token=[0-9a-f]{32}&_ga=.+&_mp=.+"));
        assertEquals(home.getString(R.string.my_dashboard), web.getIntent().getStringExtra("TalradorSupportWebActivity.ActionBarTitle"));
    }
}
