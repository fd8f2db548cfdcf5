/*
 * Drives a two-step TalradorWizardActivity through its Next button and the Back key.
 * TwoStepWizardActivity supplies an adapter of two non-skippable Step fragments. Each step's
 * canNavigateNext returns a flag the test can flip. The activity also supplies an exit
 * confirmation dialog whose positive button is expected to finish the screen. Each tap or back
 * press is followed by idling the main looper, so any work it posted has run before the test
 * asserts.
 */
package com.talrador.android.app.controller.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrador.android.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The wizard moves one step on Next only when the step allows it, finishes after the last step,
 * and on Back at the first step asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class TalradorWizardActivityTest {

    public static class Step extends TalradorWizardFragment {
        /**
         * Defaults to true, so a step lets the wizard advance unless a test blocks it.
         */
        boolean allowNext = true;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }

        @Override
        protected boolean canNavigateNext() {
            return allowNext;
        }
    }

    public static class TwoStepWizardActivity extends TalradorWizardActivity {
        @Override
        public WizardFragmentAdapter newAdapter() {
            return new WizardFragmentAdapter(getSupportFragmentManager()) {
                @Override
                public TalradorWizardFragment getItem(int position) {
                    // Both positions get a fresh Step, and getCount of 2 makes position 1 the last
                    // step.
                    return new Step();
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public boolean isFragmentSkippable(int position) {
                    return false;
                }
            };
        }

        @Override
        protected AlertDialogFragment createExitConfirmationDialog() {
            return new AlertDialogFragment.Builder()
                    .setTitle("Leave?")
                    .setPositiveButtonResId(android.R.string.ok)
                    .setNegativeButtonResId(android.R.string.cancel)
                    .build();
        }

        @Override
        public void updateSkipMenuItem() {
        }
    }

    private TwoStepWizardActivity mActivity;

    @Before
    public void setUp() {
        // Building through ScreenEventsTest.build gives the activity the AppCompat theme before
        // setup runs.
        ActivityController<TwoStepWizardActivity> controller = ScreenEventsTest.build(TwoStepWizardActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        mActivity = controller.get();
    }

    private void tapNext() {
        mActivity.findViewById(R.id.wizard_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextMovesOnOnlyWhenTheStepAllowsAndFinishesAfterTheLastStep() {
        // The first page's fragment is kept so the test can later check that moving on shows a
        // different instance.
        Step first = (Step) mActivity.currentFragment();
        assertNotNull(first);

        first.allowNext = false;
        tapNext();
        // With the step refusing, Next leaves the pager at position 0.
        assertEquals(0, mActivity.mViewPager.getCurrentItem());

        first.allowNext = true;
        tapNext();
        assertEquals(1, mActivity.mViewPager.getCurrentItem());
        assertTrue(mActivity.currentFragment() != first);
        assertFalse(mActivity.isFinishing());

        // Next on the last step, position 1, finishes the activity instead of paging.
        tapNext();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void backStepsBackThenAsksBeforeLeaving() {
        // Starts on step 1, so the first Back has a step to return to.
        tapNext();
        mActivity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mActivity.mViewPager.getCurrentItem());
        assertFalse(mActivity.isFinishing());

        // At step 0 Back does not finish; the test expects an AlertDialogFragment in the fragment
        // manager instead.
        mActivity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment confirmation = null;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The dialog is found by type rather than by tag; the loop keeps the last
        // AlertDialogFragment found.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof AlertDialogFragment) {
                confirmation = (AlertDialogFragment) fragment;
            }
        }
        assertNotNull(confirmation);
        assertFalse(mActivity.isFinishing());

        ((AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the confirmation's positive button finishes the wizard; before the click the
        // activity was not finishing.
        assertTrue(mActivity.isFinishing());
    }
}
