/*
 * Lets the user change the profile bio and avatar. The views are first filled from the current
 * profile. A tap on the photo area checks camera and storage permissions before opening the
 * PhotoManager picker. The picked file comes back as a tagged load event, which stores mAvatarPath
 * and reruns validation. Save is enabled only when base validation passes and the bio contains no
 * phone number or email. save() sends the bio update and, when a photo was picked, the avatar
 * upload. mPendingUpdates keeps the screen open until every update that was sent has succeeded,
 * while failures go to the base handlers.
 */
package com.talrador.android.app.controller.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.event.PhotoFileLoadFailureEvent;
import com.talrador.android.app.data.event.PhotoFileLoadSuccessEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.RemainingCharactersTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditProfilePhotoFragment extends EditProfileItemFragment {

    // ============================================================================================
    // Constants
    // ============================================================================================
    private static final int PERMISSION_REQUEST_CODE = 2;

    // ============================================================================================
    // Member Variables
    // ============================================================================================
    @BindView(R.id.fragment_edit_profile_photo_imageview)
    protected ImageView mAvatarImageButton;

    @BindView(R.id.fragment_edit_profile_photo_bio_edittext)
    protected EditText mBioEditText;

    @BindView(R.id.fragment_edit_profile_photo_bio_remaining_chars_textview)
    protected TextView mRemainingCharsTextView;

    @Inject
    protected PhotoManager mPhotoManager;

    /**
     * Null until a photo load succeeds. While it is empty, save() skips the upload and the
     * existing avatar stays.
     */
    private String mAvatarPath;

    /**
     * Update results that save() still waits for: the bio, and the photo when one was picked.
     */
    private int mPendingUpdates;

    // ============================================================================================
    // Lifecycle Methods
    // ============================================================================================
    public static EditProfilePhotoFragment newInstance() {
        return new EditProfilePhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_photo, container, false);
        // Views must be bound before setupViews, because setupViews reads the bio field and the
        // image field.
        mUnbinder = ButterKnife.bind(this, view);

        Profile profile = mDataManager.getCurrentProfile();
        setupViews(profile);

        return view;
    }

    /**
     * Overrides the base method without calling super. An OK result for code 1 therefore loads the
     * picked photo instead of finishing the activity. The tag passed here must match the one
     * checked in both PhotoFileLoad handlers, or the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // Photo.
            mPhotoManager.loadPhotoFile(data, "CurrentProfileFragment.TAG_PHOTO_FILE_LOAD_SELFIE", 0);
        }
    }

    @Override
    public void onValidationSucceeded() {
        // A passing base validation enables save only if the bio also passes the second-stage
        // check. Failures still go through the inherited onValidationFailed.
        enableSaveButton(validateSecondStage());
    }

    /**
     * Rejects a bio that TalradorContactUtils finds to contain a phone number or an email address.
     */
    protected boolean validateSecondStage() {
        boolean isValid = true;
        String s = mBioEditText.getText().toString();
        if (TalradorContactUtils.containsPhoneNumber(s) || TalradorContactUtils.containsEmail(s)) {
            isValid = false;
        }
        return isValid;
    }

    // ------------------------------------------------------------------
    // Subscribe Methods
    // ------------------------------------------------------------------

    public void onEvent(PhotoFileLoadSuccessEvent event) {
        // Only loads tagged with this fragment's tag are handled. Running validation again
        // recomputes the save button state after the photo changes.
        if (event.matchesTag("CurrentProfileFragment.TAG_PHOTO_FILE_LOAD_SELFIE")) {
            mAvatarPath = event.getUri().getPath();
            TalradorImageUtils.loadProfileAvatar(mAvatarImageButton, new File(mAvatarPath),
                    R.drawable.ic_selfie);
            runValidation();
        }
    }

    public void onEvent(PhotoFileLoadFailureEvent event) {
        if (event.matchesTag("CurrentProfileFragment.TAG_PHOTO_FILE_LOAD_SELFIE")) {
            // A failed load only shows the event's message. mAvatarPath keeps any photo that was
            // picked earlier.
            toast(event.getErrorStringRes());
        }
    }

    @OnClick(R.id.fragment_edit_profile_photo_image_container)
    protected void onSelfieContainerClicked() {
        // Only the permissions still missing are requested. For example, if camera is granted but
        // storage is not, only storage is requested. If nothing is missing, the picker opens at
        // once with request code 1.
        List<String> permissionList = new ArrayList<>();
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.isEmpty()) {
            startActivityForResult(mPhotoManager.newIntent(), 1);
        } else {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // There is only one request code in this fragment.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any single denial counts as failure. An empty result array means the request was
            // interrupted, so nothing is opened.
            if (grantResults.length == 0) {
                return;
            }
            // A null result means every requested permission was granted. When an explanation
            // should be shown for the denied one, nothing more happens here and the picker stays
            // closed.
            String deniedPermission = TalradorPermissionUtils.getFirstDeniedPermission(permissions, grantResults);
            boolean granted = deniedPermission == null;

            if (granted) {
                startActivityForResult(mPhotoManager.newIntent(), 1);
            } else {
                // When no explanation should be shown for the denied permission, the flow is
                // handed to PermissionRequestActivity.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(),
                        deniedPermission)) {
                    startActivity(PermissionRequestActivity.newIntent(getActivity(),
                            deniedPermission));
                }
            }
        }
    }

    @Override
    public void save() {
        showProgressDialog(R.string.please_wait);
        // Counts the success events needed before closing. With no picked photo only the user
        // update is awaited (1); with a picked photo the avatar upload is awaited too (2).
        mPendingUpdates = TextUtils.isEmpty(mAvatarPath) ? 1 : 2;

        String s = mBioEditText.getText().toString();
        // The first three arguments are null. A null or empty bio is sent as an empty string.
        mDataManager.setNameBiography(null, null, null, TextUtils.isEmpty(s) ? "" : s);

        if (!TextUtils.isEmpty(mAvatarPath)) {
            mDataManager.uploadProfileImage(new File(mAvatarPath));
        }
    }

    /**
     * The editor closes on the last of the update successes, so a failure of the other update is
     * still shown.
     */
    @Override
    public void onEvent(UserUpdateSuccessEvent event) {
        // Example with a photo picked: the counter starts at 2. A user-update success drops it to
        // 1 and returns. An avatar success then drops it to 0, and the base handler dismisses the
        // dialog, finishes and shows a toast. Without a photo, the first success already reaches
        // 0.
        if (--mPendingUpdates == 0) {
            super.onEvent(event);
        }
    }

    @Override
    public void onEvent(ProfileAvatarUploadSuccessEvent event) {
        // Both handlers share one counter, so the two successes may arrive in either order.
        if (--mPendingUpdates == 0) {
            super.onEvent(event);
        }
    }

    // ------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------
    private void setupViews(Profile profile) {
        // With no profile, no watcher, validation or data is attached. The base onCreate has
        // already started finishing the activity in that case.
        if (profile == null) {
            return;
        }

        // The watcher is added before setText, so the remaining-character count reflects the
        // loaded bio as soon as it is set.
        RemainingCharactersTextWatcher bioTextWatcher = new RemainingCharactersTextWatcher(getActivity(),
                R.integer.bio_max_length, mRemainingCharsTextView, null);
        mBioEditText.addTextChangedListener(bioTextWatcher);

        addValidationOnFocusChange(mBioEditText);
        addValidationOnTextChange(mBioEditText);

        String text = profile.getBiography();
        mBioEditText.setText(text);

        String avatarUri = profile.getAvatarUrl();
        // Shows the stored avatar URL. A photo picked later replaces it in the
        // PhotoFileLoadSuccessEvent handler.
        TalradorImageUtils.loadProfileAvatar(mAvatarImageButton, avatarUri);
    }
}
