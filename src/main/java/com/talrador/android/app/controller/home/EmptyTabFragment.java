/*
 * Placeholder screen for a bottom-navigation tab. It shows an image, a title and a message chosen
 * by an integer tab type, with sign-up and login buttons. The tab type is stored in the fragment
 * arguments by newInstance, read by setupViews to pick the content, and passed on unchanged to
 * LoginActivity when login is tapped.
 */
package com.talrador.android.app.controller.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.util.TalradorImageUtils;

public class EmptyTabFragment extends TalradorFragment {

    @BindView(R.id.fragment_empty_tab_imageview)
    protected ImageView mImageView;
    @BindView(R.id.fragment_empty_title_textview)
    protected TextView mTitleTextView;
    @BindView(R.id.fragment_empty_message_textview)
    protected TextView mMessageTextView;

    /**
     * Keeping the type in the arguments Bundle lets it survive fragment recreation, where a
     * constructor parameter would be lost.
     */
    public static EmptyTabFragment newInstance(int bottomNavigationType) {
        Bundle args = new Bundle();
        args.putInt("EmptyTabFragment.TabType", bottomNavigationType);

        EmptyTabFragment fragment = new EmptyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_tab, container, false);
        // Binding must come before setupViews, because setupViews writes to the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.fragment_empty_signup_button)
    public void onSignupClick() {
        startActivity(BasicUserRegistrationActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.fragment_empty_login_button)
    public void onLoginClick() {
        // Forwards the stored tab type as is. For example, newInstance(4) leads to
        // LoginActivity.newIntent(activity, 4).
        int intentExtraEmptyFragment = getArguments().getInt("EmptyTabFragment.TabType");
        startActivity(LoginActivity.newIntent(getActivity(), intentExtraEmptyFragment));
    }

    private void setupViews() {
        // The tab type picks the image, title and message shown to unregistered users
        int emptyFragmentType = getArguments().getInt("EmptyTabFragment.TabType");
        // Each case sets one drawable and two strings, and cases 1 and 6, and also 4 and 8, share
        // a drawable. Any value outside 1, 2, 4, 5, 6, 7 and 8, including the 0 that getInt
        // returns when the key is missing, matches no case and leaves the views as inflated.
        switch (emptyFragmentType) {
            case 1:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_activities_empty));
                mTitleTextView.setText(R.string.activity);
                mMessageTextView.setText(R.string.fragment_activity_feed_empty_message);
                break;
            case 6:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_activities_empty));
                mTitleTextView.setText(R.string.invite_friends);
                mMessageTextView.setText(R.string.unregistered_invite_friend_message);
                break;
            case 4:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_notification_login));
                mTitleTextView.setText(R.string.fragment_notification_notifications_title);
                mMessageTextView.setText(R.string.fragment_notification_unregistered_user_message);
                break;
            case 8:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_notification_login));
                mTitleTextView.setText(R.string.unregistered_trip_notification_title);
                mMessageTextView.setText(R.string.unregistered_trip_notification_message);
                break;
            case 7:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_bid_gig_login));
                mTitleTextView.setText(R.string.offer_on_gig);
                mMessageTextView.setText(R.string.ftue_prompt_gig_detail);
                break;
            case 2:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_my_profile_empty));
                mTitleTextView.setText(R.string.profile);
                mMessageTextView.setText(R.string.profile_empty);
                break;
            case 5:
                mImageView.setImageDrawable(TalradorImageUtils.getDrawable(getActivity(),
                        R.drawable.background_promo_code_login));
                mTitleTextView.setText(R.string.redeem_a_code);
                mMessageTextView.setText(R.string.unregistered_redeem_code_message);
                break;
        }
    }
}
