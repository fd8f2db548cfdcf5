/*
 * Hosts the My Gigs screen: a three-page ViewPager of driving, sending and archived lists, plus a
 * floating button that expands into a sheet with create-gig and estimate actions. It talks to the
 * child pages only through the event bus. Selecting a page posts MyGigsPageSelectedEvent, which
 * the pages use to refresh, and a drag in a child list posts MyGigsScrollingEvent, which folds the
 * sheet back into the button. Snackbar show and dismiss events animate the bottom padding of the
 * button's container so that the button moves clear of the snackbar. The host activity must
 * implement TabChangeListener, or attaching fails.
 */
package com.talrador.android.app.controller.mygigs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.home.TabChangeListener;
import com.talrador.android.app.controller.home.estimator.GigEstimatorActivity;
import com.talrador.android.app.controller.registration.TermsAndConditionsActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.ConnectivitySnackbarShowEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.MyGigsPageSelectedEvent;
import com.talrador.android.app.data.event.MyGigsScrollingEvent;
import com.talrador.android.app.data.event.NotificationSnackbarDismissEvent;
import com.talrador.android.app.data.event.NotificationSnackbarShowEvent;
import com.talrador.android.app.data.event.analytics.ConnectivitySnackbarDismissEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.findgigs.GetEstimateAnalyticEvent;
import com.talrador.android.app.data.event.analytics.findgigs.SendSomethingAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.MyGigsScreenEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.TalradorAnimationUtils;
import com.talrador.android.app.util.TalradorResourceUtils;

import javax.inject.Inject;

public class NewMyGigsFragment extends TalradorFragment {

    @Inject protected DataManager mDataManager;

    /**
     * Built again on each onCreateView by setupViews.
     */
    private MyGigsPagerAdapter mAdapter;

    @BindView(R.id.fragment_my_gigs_fab)                protected FloatingActionButton mFab;
    @BindView(R.id.fragment_new_my_gig_viewpager)       protected ViewPager mViewPager;
    @BindView(R.id.fragment_new_my_gig_viewpager_tablayout) protected TabLayout mTabLayout;
    @BindView(R.id.fab_container)                       protected FrameLayout mFabContainer;
    @BindView(R.id.fab_sheet_horizontal)                protected View mFabSheetView;

    /**
     * The host activity, held from onAttach until onDetach clears it.
     */
    private TabChangeListener mCallback;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NewMyGigsFragment.
     */
    public static NewMyGigsFragment newInstance () {
        return new NewMyGigsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that is not a TabChangeListener fails here, when the fragment attaches, with
            // a message that names the activity.
            mCallback = (TabChangeListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement TabChangeListener");
        }
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_new_my_gigs, container, false);
        // The returned unbinder is kept so the bound fields can be cleared later; setupViews needs
        // them bound first.
        mUnbinder = ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * Declare page view event
     */
    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new MyGigsScreenEvent();
    }

    private void setupViews() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new MyGigsPagerAdapter(getChildFragmentManager());

        // Keep all three pages (0-2) alive
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based in the same order as getItem. Selecting the sending tab
                // posts 1, and MySendingGigsFragment refreshes on that value.
                EventHelper.postEvent(new MyGigsPageSelectedEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The screen opens with the action sheet shown and the button hidden; the first drag in a
        // child list switches this around.
        mFab.setVisibility(View.INVISIBLE);
        mFabSheetView.setVisibility(View.VISIBLE);
    }

    // region onClick binds ---------------------------------------

    @OnClick(R.id.fragment_my_gigs_fab)
    protected void onCreateGigFabClick() {
        // Expands the button into the sheet; onEvent(MyGigsScrollingEvent) does the reverse.
        TalradorAnimationUtils.fabToToolbar(mFab, mFabSheetView);
    }

    // On Create Gig
    @OnClick(R.id.mysendgig_CreateGigLayout)
    protected void onCreateGigItemClick() {
        Intent createGigIntent;
        // The profile check only decides whether the analytics event is posted; both branches
        // build the same intent.
        if (mDataManager.getCurrentProfile() == null) {
            createGigIntent = CreateGigActivity.newIntent(getActivity());
        } else {
            EventHelper.postEvent(new SendSomethingAnalyticEvent());
            createGigIntent = CreateGigActivity.newIntent(getActivity());
        }

        // Sent on every click, whether or not a profile is loaded.
        mMixpanelManager.send(new EventBuilder.Builder("send something")
                .addProp("source", "my gigs")
                .build());

        startActivity(createGigIntent);
    }

    // On Get Estimate
    @OnClick(R.id.mysendgig_EstimateGigLayout)
    protected void onGetEstimateItemClick() {
        // Report analytics event
        EventHelper.postEvent(new GetEstimateAnalyticEvent());

        Intent gigEstimatorIntent = GigEstimatorActivity.newIntent(getActivity());

        // The same StartedBy value 3 is used for the gig detail screen in MySendingGigsFragment.
        gigEstimatorIntent.putExtra("GigEstimatorActivity.StartedBy", 3);
        startActivity(gigEstimatorIntent);
    }

    // endregion onClick binds ---------------------------------------


    //--- Events from EventHelper -------------------------------------
    public void onEvent(MyGigsScrollingEvent event) {
        TalradorAnimationUtils.toolbarToFab(mFab, mFabSheetView);
    }

    /**
     * Animate the frame layout up
     */
    public void onEvent(ConnectivitySnackbarShowEvent event) {
        // Animates the padding from 0 up to the snackbar height in pixels over 100 ms, after a 100
        // ms delay. For example, if the resource gives 96 px, the bottom padding climbs from 0 to
        // 96.
        ValueAnimator fabFrameAnimator = ValueAnimator.ofInt(0,
                TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height));
        fabFrameAnimator.setStartDelay(100);
        fabFrameAnimator.setDuration(100);
        fabFrameAnimator.addUpdateListener((valueAnimator) -> {
            // The field is null once the views are unbound, and an animation may still be running
            // then; the check skips those frames.
            if (mFabContainer == null) {
                return;
            }
            // An ofInt animator yields Integer values, so parsing the string form gives the same
            // int.
            mFabContainer.setPadding(0, 0, 0, Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
        });

        fabFrameAnimator.start();
    }

    /**
     * Animate the frame layout down
     */
    public void onEvent(ConnectivitySnackbarDismissEvent event) {
        // Move fab back down
        ValueAnimator fabFrameAnimator = ValueAnimator.ofInt(
                TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height),
                0);
        // Unlike the show animation there is no start delay, so the padding falls from the
        // snackbar height to 0 at once, over 100 ms.
        fabFrameAnimator.setDuration(100);
        fabFrameAnimator.addUpdateListener((valueAnimator) -> {
            if (mFabContainer == null) {
                return;
            }
            mFabContainer.setPadding(0, 0, 0, Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
        });

        fabFrameAnimator.start();
    }

    /**
     * Animate the frame layout up
     */
    public void onEvent(NotificationSnackbarShowEvent event) {
        // Same as the connectivity snackbar case: padding goes from 0 to the snackbar height after
        // a 100 ms delay.
        ValueAnimator fabFrameAnimator = ValueAnimator.ofInt(0,
                TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height));
        fabFrameAnimator.setStartDelay(100);
        fabFrameAnimator.setDuration(100);
        fabFrameAnimator.addUpdateListener((valueAnimator) -> {
            if (mFabContainer == null) {
                return;
            }
            mFabContainer.setPadding(0, 0, 0, Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
        });

        fabFrameAnimator.start();
    }

    /**
     * Animate the frame layout down
     */
    public void onEvent(NotificationSnackbarDismissEvent event) {
        // Move fab back down
        ValueAnimator fabFrameAnimator = ValueAnimator.ofInt(
                TalradorResourceUtils.getPixelsFromResource(getActivity(), R.dimen.snackbar_height),
                0);
        // Same as the connectivity dismiss case: no delay, and padding goes back down to 0.
        fabFrameAnimator.setDuration(100);
        fabFrameAnimator.addUpdateListener((valueAnimator) -> {
            if (mFabContainer == null) {
                return;
            }
            mFabContainer.setPadding(0, 0, 0, Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
        });

        fabFrameAnimator.start();
    }

    public void onEvent(LoadCurrentProfileSuccessEvent event) {
        // Profile loads that arrive while the fragment is not visible are ignored, so the terms
        // screen is not opened from a hidden tab.
        if (!mIsFragmentVisibleNow) {
            return;
        }
        Profile currentProfile = mDataManager.getCurrentProfile();

        // Show Terms & Conditions if necessary
        if (currentProfile != null && currentProfile.isTosUpdateRequired()) {
            startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
        }
    }

    //Adapter & Subclasses --------------------------------------------------------------------------------------------
    protected class MyGigsPagerAdapter extends FragmentStatePagerAdapter{
        /**
         * Only setupViews creates the adapter.
         */
        private MyGigsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The positions follow the GigType order. getCount is 3, so the pager only asks for 0
            // to 2, and the null fallback is not reached.
            switch (position){
                case 0:
                    return MyDrivingGigsFragment.newInstance();
                case 1:
                    return MySendingGigsFragment.newInstance();
                case 2:
                    return MyArchivedGigsFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same order as getItem.
            switch (position) {
                case 0:
                    return getString(R.string.driving);
                case 1:
                    return getString(R.string.sending);
                case 2:
                    return getString(R.string.archived);
                default:
                    return null;
            }
        }
    }

    //Type Of Gigs --------------------------------------------------------------------------------------------------
    public enum GigType {
        /**
         * Passed to NewMyGigsAdapter and checked against load events so that each list handles
         * only its own data; MySendingGigsFragment uses SENDING.
         */
        DRIVING,
        SENDING,
        ARCHIVED
    }
}
