/*
 * Lets the user take or pick a profile photo during registration, checking camera and storage
 * permissions first, and uploads it through the wizard when next is pressed. The chosen file path
 * arrives in PhotoFileLoadSuccessEvent and is kept in mAvatarPath across instance state saves.
 * That path drives both the preview in updateUI and validateSecondStage. next uploads only when
 * the current profile has no avatar yet and a path exists.
 */
package com.talrador.android.app.controller.registration;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.TakeSelfieScreenEvent;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TakeSelfieFragment extends RegistrationWizardFragment {
    /**
     * Matched in onRequestPermissionsResult to recognise the request made from
     * onSelfieContainerClicked.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;

    @BindView(R.id.fragment_take_selfie_imageview)
    protected ImageView mAvatarImageButton;

    /**
     * Empty or null means no photo has been chosen yet, which makes validateSecondStage fail.
     */
    private String mAvatarPath;

    @Inject
    protected PhotoManager mPhotoManager;

    public static TakeSelfieFragment newInstance() {
        return new TakeSelfieFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_selfie, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            // Restores the path saved in onSaveInstanceState, defaulting to an empty string, and
            // redraws the preview from it.
            mAvatarPath = savedInstanceState.getString("TakeSelfieFragment.AvatarPath", "");
            updateUI();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts the screen analytics event each time the page becomes visible to the user.
        if (isVisibleToUser) {
            EventHelper.postEvent(new TakeSelfieScreenEvent());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TakeSelfieFragment.AvatarPath", mAvatarPath);
    }

    public void onEvent(PhotoFileLoadSuccessEvent event) {
        // Only loads carrying this tag are handled; photo events with other tags are ignored.
        if (event.matchesTag("TakeSelfieFragment.PhotoFileSelfie")) {
            // Stores the local file path taken from the URI, then shows the photo and revalidates
            // so the page reflects the new choice.
            mAvatarPath = event.getUri().getPath();
            updateUI();
            runValidation();
        }
    }

    public void onEvent(PhotoFileLoadFailureEvent event) {
        if (event.matchesTag("TakeSelfieFragment.PhotoFileSelfie")) {
            toast(event.getErrorStringRes());
        }
    }

    @OnClick(R.id.fragment_take_selfie_container)
    public void onSelfieContainerClicked() {
        // Collects only the permissions not yet granted. With camera granted but storage not, just
        // storage is requested; with both granted, avatar selection starts at once.
        List<String> permissionsNeeded = new ArrayList<>();
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.isEmpty()) {
            mRegistrationWizard.selectAvatar();
        }
        else {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                               CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Granted results start avatar selection. A denied permission for which
        // shouldShowExplanation returns false opens PermissionRequestActivity for it. An empty
        // grantResults array counts as unavailable but has no denied permission, so neither branch
        // acts.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            String deniedPermission = TalradorPermissionUtils.getFirstDeniedPermission(permissions, grantResults);
            boolean permissionUnavailable = grantResults.length == 0 || deniedPermission != null;
            if (!permissionUnavailable) {
                mRegistrationWizard.selectAvatar();
            }
            else if (deniedPermission != null) {
                // The permission that was denied is the one checked here.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), deniedPermission)) {
                    startActivity(PermissionRequestActivity.newIntent(getActivity(), deniedPermission));
                }
            }
        }
    }

    @Override
    protected boolean validateSecondStage() {
        // Only a non-empty photo path makes the page valid; the file itself is not checked here.
        return !TextUtils.isEmpty(mAvatarPath);
    }

    /**
     * Updates all views after user has taken a photo
     */
    @Override
    public void updateUI() {
        // With no path, the preview is left unchanged.
        if (!TextUtils.isEmpty(mAvatarPath)) {
            TalradorImageUtils.loadProfileAvatar(mAvatarImageButton,
                                               new File(mAvatarPath),
                                               R.drawable.ic_selfie);
        }
    }

    /**
     * Called by the parent activity when next is clicked on wizard footer
     *
     * @return true when it is finished with it's job and ready to move to next page
     */
    @Override
    public boolean next() {
        // Without a profile there is nothing to attach a photo to, so the page stays.
        if (mProfile == null) {
            return false;
        }
        // When the profile already has an avatar, or no path is chosen, next returns true without
        // uploading.
        if (!mProfile.hasAvatar() && !TextUtils.isEmpty(mAvatarPath)) {
            if (getActivity() instanceof BasicUserRegistrationActivity) {
                // The extra analytics event is sent only when the host is
                // BasicUserRegistrationActivity.
                mMixpanelManager.sendSimpleEvent("RAB submit profile photo");
            }
            mRegistrationWizard.uploadAvatar(new File(mAvatarPath));
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public boolean previous() {
        // True only when the profile lacks a valid preferred address.
        return !mProfile.hasValidPreferredAddress();
    }

    @Override
    public void sendMixPanelEvent() {
        // Records abandonment with this screen's name as the abandonment screen.
        mMixpanelManager.sendStringEvent("driver registration abandoned",
                                         "abandonment screen",
                                         "Take a Selfie");
    }

    @Override
    public int nextText() {
        return R.string.done;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

}
