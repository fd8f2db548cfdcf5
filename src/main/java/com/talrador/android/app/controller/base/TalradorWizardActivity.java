package com.talrador.android.app.controller.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;
import com.talrador.android.app.view.WizardProgressView;
import com.talrador.android.app.view.WizardViewPager;

/**
 * A screen that walks through the steps of its adapter, one TalradorWizardFragment per page. Next
 * moves on when the step allows it and finishes the wizard after the last step; previous and back
 * step back; back on a step that cannot go back asks whether to leave (createExitConfirmationDialog),
 * and that dialog's positive button closes the wizard.
 */
public abstract class TalradorWizardActivity extends TalradorActivity
        implements AlertDialogFragment.DialogResultCallbacks {

    private static final String EXIT_CONFIRMATION_DIALOG_TAG = "TalradorWizardActivity.ExitConfirmation";

    protected WizardViewPager mViewPager;
    protected WizardFragmentAdapter mAdapter;
    protected BottomSheetLayout mBottomSheet;
    protected WizardProgressView mWizardProgressView;

    private Button mNextButton;
    private Button mPreviousButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        initView();
    }

    // ------------- Hooks -------------

    public abstract WizardFragmentAdapter newAdapter();

    /**
     * Must hold the views initView looks up.
     */
    protected int getContentLayout() {
        return R.layout.activity_wizard;
    }

    /**
     * Finds the wizard's views, wires next and previous, then calls setupPager. Overrides that use
     * other buttons must call setupPager themselves.
     */
    protected void initView() {
        mWizardProgressView = (WizardProgressView) findViewById(R.id.wizard_indicator);
        mViewPager = (WizardViewPager) findViewById(R.id.wizard_viewpager);
        mBottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        mNextButton = (Button) findViewById(R.id.wizard_next);
        mNextButton.setOnClickListener(view -> next());
        mPreviousButton = (Button) findViewById(R.id.wizard_previous);
        mPreviousButton.setOnClickListener(view -> previous());
        setupPager();
    }

    /**
     * The exit confirmation; its positive button leaves the wizard.
     */
    protected abstract AlertDialogFragment createExitConfirmationDialog();

    /**
     * The analytics event posted when the step at the position comes up; null posts nothing.
     */
    protected TalradorAnalyticScreenEvent getScreenEventForPagerPosition(int position) {
        return null;
    }

    /**
     * Shows or hides the skip item of the activity's menu for the current step.
     */
    public abstract void updateSkipMenuItem();

    /**
     * Called after the last step; closes the wizard.
     */
    protected void finishWizard() {
        finish();
    }

    // ------------- Pager -------------

    protected void setupPager() {
        mAdapter = newAdapter();
        mViewPager.setAdapter(mAdapter);
        mWizardProgressView.setCount(mAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onStepSelected(position);
            }
        });
        // The pager adds its first pages at its first layout; the first step comes up after that.
        mViewPager.post(() -> onStepSelected(mViewPager.getCurrentItem()));
    }

    private void onStepSelected(int position) {
        mWizardProgressView.setStep(position);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && position < mAdapter.getCount()) {
            actionBar.setTitle(mAdapter.getPageTitle(position));
        }
        TalradorAnalyticScreenEvent screenEvent = getScreenEventForPagerPosition(position);
        if (screenEvent != null) {
            EventHelper.postEvent(screenEvent);
        }
        TalradorWizardFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.onCurrent();
        }
        syncButtons();
    }

    /**
     * The step on screen; null before the pager has shown one.
     */
    protected TalradorWizardFragment currentFragment() {
        return mAdapter != null ? mAdapter.getCurrentFragment() : null;
    }

    /**
     * Moves on when the current step allows it (canNavigateNext, then its own next()); after the
     * last step the wizard finishes.
     */
    protected void next() {
        TalradorWizardFragment fragment = currentFragment();
        if (fragment == null || !fragment.canNavigateNext() || !fragment.next()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        if (position < mAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(position + 1, true);
        } else {
            finishWizard();
        }
    }

    /**
     * Steps back when the current step allows it.
     */
    protected void previous() {
        TalradorWizardFragment fragment = currentFragment();
        int position = mViewPager.getCurrentItem();
        if (fragment == null || position == 0 || !fragment.canNavigatePrevious() || !fragment.previous()) {
            return;
        }
        mViewPager.setCurrentItem(position - 1, true);
    }

    /**
     * Shows the current step's state on the next and previous buttons.
     */
    protected void syncButtons() {
        TalradorWizardFragment fragment = currentFragment();
        if (fragment == null) {
            return;
        }
        mNextButton.setVisibility(fragment.hasNext() ? View.VISIBLE : View.INVISIBLE);
        mNextButton.setText(fragment.nextText());
        mNextButton.setEnabled(fragment.isNextEnabled());

        boolean canGoBack = mViewPager.getCurrentItem() > 0 && fragment.canNavigatePrevious();
        mPreviousButton.setVisibility(canGoBack ? View.VISIBLE : View.INVISIBLE);
        mPreviousButton.setText(fragment.previousText());
    }

    protected void setNextEnabled(boolean enabled) {
        mNextButton.setEnabled(enabled);
    }

    protected void displayExitConfirmationDialog() {
        createExitConfirmationDialog().show(getSupportFragmentManager(), EXIT_CONFIRMATION_DIALOG_TAG);
    }

    @Override
    public void onBackPressed() {
        TalradorWizardFragment fragment = currentFragment();
        if (fragment != null && mViewPager.getCurrentItem() > 0 && fragment.canNavigatePrevious()) {
            previous();
        } else {
            displayExitConfirmationDialog();
        }
    }

    // ------------- Dialog results -------------

    @Override
    public void onDialogPositiveResult(int requestCode) {
        finish();
    }

    @Override
    public void onDialogNegativeResult(int requestCode) {
    }

    @Override
    public void onDialogNeutralResult(int requestCode) {
    }

    /**
     * Pages of a wizard. Keeps the page shown as the current fragment.
     */
    public abstract static class WizardFragmentAdapter extends FragmentPagerAdapter {

        private TalradorWizardFragment mCurrentFragment;

        public WizardFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public abstract TalradorWizardFragment getItem(int position);

        public abstract boolean isFragmentSkippable(int position);

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentFragment = (TalradorWizardFragment) object;
        }

        public TalradorWizardFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }
}
