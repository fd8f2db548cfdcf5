/*
 * Opens the seeded driver's BADGES row from the PROFILE tab and follows View all into
 * BadgeListActivity, where six named badges must be listed. It then taps the view tagged 4 and
 * finds the BadgeDialogFragment by its class's simple name. The dialog must show that badge's
 * name, its description and 0% progress.
 */
package com.talrador.android.app.controller.profile.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.profile.ProfileListItemViewType;
import com.talrador.android.app.controller.profile.ProfileTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job I10: see badges. */
@RunWith(RobolectricTestRunner.class)
public class BadgeListActivityTest {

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
    public void allBadgesAreListedAndATappedOneShowsItsProgress() throws Exception {
        View badges = ProfileTab.open(mRun, "driver@example.com", "Driver123!").row(ProfileListItemViewType.BADGES);
        badges.findViewById(R.id.view_profile_view_all_badges).performClick();
        BadgeListActivity list = (BadgeListActivity) mRun.follow(mRun.shown(HomeActivity.class));

        View content = list.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(content).containsAll(Arrays.asList(
                "First Send", "Regular Sender", "First Delivery", "Road Warrior", "Good Word", "Chatty")));

        // findViewWithTag compares with equals, so the boxed Integer 4 must match an Integer tag
        // on a badge view; the asserted dialog texts show which badge it must be.
        content.findViewWithTag(4).performClick();
        // The dialog is shown through the fragment manager, so a short idle lets that transaction
        // run before it is looked up.
        mRun.idle(100);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag(BadgeDialogFragment.class.getSimpleName());
        List<String> shown = AppRun.texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("Road Warrior", "Deliver twenty-five gigs.", "0%")));
    }
}
