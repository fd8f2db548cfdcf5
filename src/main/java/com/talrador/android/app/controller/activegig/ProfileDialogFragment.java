/*
 * Shows a small dialog about another user, either as the driver of a vehicle or as the sender of a
 * gig. The two factory methods store their inputs in the fragment's argument Bundle.
 * onCreateDialog reads the arguments back, inflates and binds the layout, then calls init to fill
 * the views. Gig mode is picked whenever no vehicle argument is present. The click handlers open
 * the user's full profile, or text or call the profile's phone number after sending an analytics
 * event.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.controller.profile.OtherProfileActivity;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Vehicle;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.SupportTextUtils;
import com.talrador.android.app.view.BadgedAvatarView;

import javax.inject.Inject;

public class ProfileDialogFragment extends TalradorDialogFragment {
    @BindView(R.id.fragment_dialog_profile_vehicle_imageview)
    protected ImageView mVehicleImageView;
    @BindView(R.id.fragment_dialog_profile_badgedavatarview)
    protected BadgedAvatarView mBadgedAvatarView;
    @BindView(R.id.fragment_dialog_profile_driver_name_textview)
    protected TextView mDriverNameTextView;
    @BindView(R.id.fragment_dialog_profile_ratingbar)
    protected RatingBar mRatingBar;
    @BindView(R.id.fragment_dialog_profile_vehicle_detail_textview)
    protected TextView mVehicleDetailTextView;
    @BindView(R.id.fragment_dialog_profile_verified_textview)
    protected TextView mRoleTextView;

    @Inject
    protected MixpanelAnalyticsManager mMixpanelManager;
    private ProfileLite mProfileLite;
    private Vehicle mVehicle;
    private String mGigTitle;
    private String mGigImageUri;
    private String mPhoneNumber;

    /**
     * Vehicle mode: no gig title or image URI is stored, so onCreateDialog reads both as null and
     * init ignores them because the vehicle is present.
     */
    public static ProfileDialogFragment newInstance(Vehicle vehicle, ProfileLite details) {
        ProfileDialogFragment profileDialgoFragment = new ProfileDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("ProfileDialogFragment.Detail", details);
        args.putSerializable("ProfileDialogFragment.Vehicle", vehicle);
        profileDialgoFragment.setArguments(args);

        return profileDialgoFragment;
    }

    /**
     * Gig mode: no vehicle key is stored, so the vehicle read in onCreateDialog is null and init
     * takes its gig branch.
     */
    public static ProfileDialogFragment newInstance(String gigTitle, String gigImageUri, ProfileLite details) {
        ProfileDialogFragment profileDialgoFragment = new ProfileDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("ProfileDialogFragment.Detail", details);
        args.putString("ProfileDialogFragment.GigTitle", gigTitle);
        args.putString("ProfileDialogFragment.GigImageUri", gigImageUri);
        profileDialgoFragment.setArguments(args);

        return profileDialgoFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are re-read on every dialog creation, so a recreated fragment rebuilds the
        // same content from the Bundle it kept.
        mVehicle = (Vehicle) getArguments().get("ProfileDialogFragment.Vehicle");
        mGigTitle = getArguments().getString("ProfileDialogFragment.GigTitle");
        mGigImageUri = getArguments().getString("ProfileDialogFragment.GigImageUri");
        mProfileLite = (ProfileLite) getArguments().get("ProfileDialogFragment.Detail");
        // Both factories store the profile, but a null profile passed to them would throw a
        // NullPointerException here.
        mPhoneNumber = mProfileLite.getPhoneNumber();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_profile, null);
        // Binding must come before init, because init writes into these view fields; the Unbinder
        // is kept in the base class field.
        mUnbinder = ButterKnife.bind(this, view);

        // The custom view is set with zero spacing on every side.
        builder.setView(view, 0, 0, 0, 0)
                .setCancelable(true);

        // For example, a fragment built with newInstance(gigTitle, gigImageUri, details) has a
        // null vehicle, so isGig is true.
        init(mVehicle == null);

        return builder.create();
    }

    // OnClick Methods
    @OnClick(R.id.fragment_dialog_profile_view_profile_button)
    public void onViewProfileClick(){
        startActivity(OtherProfileActivity.newIntent(getActivity(), mProfileLite.getId()));
    }

    @OnClick(R.id.fragment_dialog_profile_text_button)
    public void onTextClick(){
        // A null or empty number makes the click do nothing, and no analytics event is sent.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mMixpanelManager.sendSimpleEvent("AG text sender");
            TalradorContactUtils.smsUser(getActivity(), mPhoneNumber, "");
        }
    }

    @OnClick(R.id.fragment_dialog_profile_call_button)
    public void onCallClick(){
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mMixpanelManager.sendSimpleEvent("AG call sender");
            TalradorContactUtils.dialUser(getActivity(), mPhoneNumber);
        }
    }

    private void init(boolean isGig) {

        if(isGig) {
            // A null or empty URI falls back to the gig placeholder drawable.
            if(!TextUtils.isEmpty(mGigImageUri)){
                TalradorImageUtils.loadViewPagerGigImage(getActivity(), mVehicleImageView, Uri.parse(mGigImageUri));
            }
            else{
                mVehicleImageView.setImageResource(R.drawable.gig_placeholder);
            }

            // The title is joined into HTML before parsing, so a title of Sofa shows as "Sending
            // the Sofa Gig" with Sofa in bold; a null title shows the text null.
            mVehicleDetailTextView.setText(SupportTextUtils.fromHtml("Sending the <b>"+mGigTitle+"</b> Gig"));
        }
        else{
            // The vehicle's display colour and category fill the two format arguments of the
            // vehicle_detail string resource.
            mVehicleDetailTextView.setText(getString(R.string.vehicle_detail, mVehicle.getDisplayColor(), mVehicle.getDisplayCategory()));

        }

        mBadgedAvatarView.setMiniMode(true);
        mBadgedAvatarView.setAvatarUrl(mProfileLite.getAvatarUrl());

        mRatingBar.setRating((float) mProfileLite.getRating());
        mDriverNameTextView.setText(mProfileLite.getPreferredName());

        // The same isGig flag picks the role label, so the label always matches the branch taken
        // above.
        setRoleText(isGig);
    }

    private void setRoleText(boolean isGig) {
        if (isGig) {
            // Gig mode labels the user as a verified sender; vehicle mode labels them as a
            // verified driver.
            mRoleTextView.setText(getString(R.string.verified_sender));
        }
        else{
            mRoleTextView.setText(R.string.verified_driver);
        }

    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
