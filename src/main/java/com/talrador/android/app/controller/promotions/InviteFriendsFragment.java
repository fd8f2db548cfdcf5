/*
 * Shows the user's referral link and lets them share it. Creating the view asks DataManager to
 * load the link, and the result comes back through the onEvent handlers. On success they store the
 * link, enable the share button and display the link; on failure they show an error alert. Tapping
 * share opens a bottom sheet of apps that can handle a generic share intent, and picking one
 * counts the invite in Mixpanel and launches that app. Sharing does nothing until a link has
 * arrived, so the load must finish first.
 */
package com.talrador.android.app.controller.promotions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.BranchServerErrorEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadBranchReferralLinkFailureEvent;
import com.talrador.android.app.data.event.LoadBranchReferralLinkSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.InviteFriendShareAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.InviteFriendsScreenEvent;
import com.talrador.android.app.data.share.ShareManager;

import javax.inject.Inject;

public class InviteFriendsFragment extends TalradorFragment {

    @BindView(R.id.fragment_invite_friends_link_textview)
    protected TextView mLinkTextView;
    @BindView(R.id.fragment_invite_friends_share_button)
    protected Button mShareButton;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout mBottomSheet;

    @Inject
    protected DataManager mDataManager;
    @Inject
    protected ShareManager mShareManager;

    /**
     * Set only by the success event and null until then, which is what makes the share button do
     * nothing before the link loads.
     */
    private String mSharingLink;

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        // Views are bound before the load is started, since the success handler writes to
        // mShareButton and mLinkTextView.
        mUnbinder = ButterKnife.bind(this, view);

        mDataManager.loadBranchReferralLink();

        return view;
    }

    @OnClick(R.id.fragment_invite_friends_share_button)
    public void onInviteFriendsClick() {
        if (mSharingLink == null) {
            return;
        }

        final Intent shareIntent = mShareManager.getGenericShareIntent(mSharingLink);

        IntentPickerSheetView intentPickerSheet = new IntentPickerSheetView(getContext(), shareIntent,
                getString(R.string.invite_friends_share_subject), new IntentPickerSheetView.OnIntentPickedListener() {
            @Override
            public void onIntentPicked(IntentPickerSheetView.ActivityInfo intentInfo) {
                mBottomSheet.dismissSheet();
                // The counter is read back from Mixpanel and raised by one, so a stored 3.0 is
                // sent as 4.0, then registered through registerSuperProperty and
                // registerPeopleProperty; the method is the network ShareManager derives from the
                // chosen app's package name.
                mMixpanelManager.send(new EventBuilder.Builder("invite friends").addProp
                        ("number of invited friends", mMixpanelManager.getDoubleValue("number of invited friends") + 1)
                        .addProp("method", mShareManager.getSharingNetwork(intentInfo.resolveInfo.activityInfo
                                .packageName))
                        .registerSuperProperty("number of invited friends")
                        .registerPeopleProperty("number of invited friends")
                        .build());

                // Launches the share intent aimed at the app the user picked.
                startActivity(intentInfo.getConcreteIntent(shareIntent));
            }
        });

        mBottomSheet.showWithSheetView(intentPickerSheet);

        // This analytic event fires when the sheet opens, whether or not an app is then picked.
        EventHelper.postEvent(new InviteFriendShareAnalyticEvent());
    }

    public void onEvent(LoadBranchReferralLinkSuccessEvent event) {
        mSharingLink = event.getSharingLink();
        mShareButton.setEnabled(true);
        mLinkTextView.setText(mSharingLink);
    }

    public void onEvent(LoadBranchReferralLinkFailureEvent event) {
        dismissProgressDialog();
        showAlertDialog(R.string.referral_link_error_message);
    }

    public void onEvent(BranchServerErrorEvent event) {
        dismissProgressDialog();
        showAlertDialog(R.string.branch_server_error);
    }

    @OnClick(R.id.fragment_invite_friends_done_button)
    public void onDoneClick() {
        // Closes the host activity.
        getActivity().finish();
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new InviteFriendsScreenEvent();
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
