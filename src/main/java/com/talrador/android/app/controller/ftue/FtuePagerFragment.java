/*
 * Fills one page of a three-page first-run pager from two arguments, the user type and the page
 * index, and sends the user on to onboarding, the gig estimator or login. newInstance stores both
 * values in the arguments, and setupView picks the image, text and button labels from them when
 * the view is built. The start button is revealed by a FtueOnPageSelectedEvent. Each button press
 * starts another activity and finishes the host.
 */
package com.talrador.android.app.controller.ftue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.home.estimator.GigEstimatorActivity;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity;
import com.talrador.android.app.data.event.FtueOnPageSelectedEvent;

/**
 * A fragment that shows the FTUI for the onboarding process.
 * Supports showing one page per fragment and controls the content based on the passed {@link UserType the user type}.
 */
public class FtuePagerFragment extends TalradorFragment {
    /**
     * Argument keys. Both values are fixed in newInstance and read back on view creation, on the
     * event and on clicks.
     */
    private static final String KEY_USER_TYPE = "FtuePagerFragment.UserType";
    private static final String KEY_PAGER_INDEX = "FtuePagerFragment.PagerIndex";

    @BindView(R.id.fragment_ftue_pager_helper_imageview)
    protected ImageView mHelperImageView;
    @BindView(R.id.fragment_ftue_pager_helper_textview)
    protected TextView mHelperTextView;
    @BindView(R.id.fragment_ftue_pager_start_button)
    protected Button mStartButton;
    @BindView(R.id.fragment_ftue_pager_sign_in_button)
    protected Button mSignInButton;
    @BindView(R.id.fragment_ftue_pager_sign_in_button_driver)
    protected Button mSignInButtonDriver;

/**
     * FTUI user type.
     *
     * @see FtuePagerFragment
     */
    public enum UserType{

        TALRADOR,
        MANAGER,
    }


    /**
     * Creates a new instance of {@link FtuePagerFragment} with the specified arguments.
     *
     * @param userType the user type
     * @param pagerIndex the index of the page to show
     * @return the fragment instance
     */
    public static FtuePagerFragment newInstance(UserType userType, int pagerIndex){
        FtuePagerFragment fragment = new FtuePagerFragment();
        Bundle args = new Bundle();
        // Stored as Serializable because enums are serializable, then read back with a cast in
        // setupView and onStartButtonClick.
        args.putSerializable(KEY_USER_TYPE,userType);
        args.putInt(KEY_PAGER_INDEX,pagerIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ftue_pager, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    public void onEvent(FtueOnPageSelectedEvent event) {
        // The event's contents are not read. Any page-selected event makes the fragment built for
        // index 2 show its start button, and the fragments for other indices do nothing. A missing
        // index reads as -1.
        int pageSelected = getArguments().getInt(KEY_PAGER_INDEX,-1);
        if(pageSelected == 2){
            mStartButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fragment_ftue_pager_start_button)
    protected void onStartButtonClick() {
        UserType userType = (UserType)getArguments().get(KEY_USER_TYPE);
        Intent intent;
        // Without a user type the button does nothing.
        if(userType == null){
            return;
        }

        // Any type other than MANAGER, which is TALRADOR, goes to driver onboarding.
        if(userType == UserType.MANAGER){
            // Each branch logs its own start event through the inherited event manager before
            // choosing the next activity.
            mMixpanelManager.sendSimpleEvent("FTUI start sending");
            intent = GigEstimatorActivity.newIntent(getContext());
        } else {
            mMixpanelManager.sendSimpleEvent("FTUI start driving");
            intent = DriverOnboardingActivity.newIntent(getContext());
        }

        startActivity(intent);
        // Finishing the host keeps the first-run screens off the back stack.
        getActivity().finish();
    }

    @OnClick(R.id.fragment_ftue_pager_sign_in_button)
    protected void onSignInButtonClick() {
        Intent intent = LoginActivity.newIntent(getContext(), 0);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.fragment_ftue_pager_sign_in_button_driver)
    protected void onSignInDriverButtonClick() {
        // Works like onSignInButtonClick, but passes 9 instead of 0 to LoginActivity.newIntent and
        // logs the driving start event.
        Intent intent = LoginActivity.newIntent(getContext(), 9);
        mMixpanelManager.sendSimpleEvent("FTUI start driving");
        startActivity(intent);
        getActivity().finish();
    }

    private void setupView(){
        UserType userType = (UserType)getArguments().get(KEY_USER_TYPE);
        int pageSelected = getArguments().getInt(KEY_PAGER_INDEX,-1);
        // Without a type or an index, the page keeps its layout defaults.
        if(userType == null || pageSelected == -1){
            return;
        }

        // Only indices 0 to 2 match a case, and any other index keeps the layout defaults. Index 2
        // also relabels the start button, and for non-manager users it shows the driver sign-in
        // button.
        if(userType == UserType.MANAGER){
            switch (pageSelected) {
                case 0:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_sender_1);
                    mHelperTextView.setText(R.string.ftue_pager_sender_1);
                    break;
                case 1:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_sender_2);
                    mHelperTextView.setText(R.string.ftue_pager_sender_2);
                    break;
                case 2:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_sender_3);
                    mHelperTextView.setText(R.string.ftue_pager_sender_3);
                    mStartButton.setText(R.string.start_sending);
                    break;
            }
        }else{
            switch (pageSelected) {
                case 0:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_driver_1);
                    mHelperTextView.setText(R.string.ftue_pager_driver_1);
                    break;
                case 1:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_driver_2);
                    mHelperTextView.setText(R.string.ftue_pager_driver_2);
                    break;
                case 2:
                    mHelperImageView.setImageResource(R.drawable.ic_ftue_driver_3);
                    mHelperTextView.setText(R.string.ftue_pager_driver_3);
                    mStartButton.setText(R.string.ftue_final_screen_sign_up);
                    mSignInButtonDriver.setVisibility(View.VISIBLE);
                    break;
            }
        }


    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
