/*
 * Tests the name, photo and bio editor reached from the NAME_PHOTO_BIO row of the seeded driver's
 * profile. On the success path the test taps the photo area and answers the picker request with a
 * small file from the app cache. It then types a bio and saves. Next it polls until the profile's
 * avatar_url no longer ends with the seed image's name, and checks the stored biography. A second
 * test checks that a bio holding a phone number leaves Save disabled. avatarUrl wraps the API call
 * so it can run inside a waitUntil lambda.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job I2: change my photo and bio. */
@RunWith(RobolectricTestRunner.class)
public class EditProfilePhotoActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private EditProfilePhotoActivity openEditor() throws Exception {
        ProfileTab.open(mRun, "driver@example.com", "Driver123!").row(ProfileListItemViewType.NAME_PHOTO_BIO).performClick();
        return (EditProfilePhotoActivity) mRun.follow(mRun.shown(HomeActivity.class));
    }

    @Test
    public void aPickedPhotoAndANewBioAreSaved() throws Exception {
        EditProfilePhotoActivity edit = openEditor();

        // The user picks a photo from the gallery.
        edit.findViewById(R.id.fragment_edit_profile_photo_image_container).performClick();
        // The photo tap starts an activity for result; taking that request lets the test answer it
        // with receiveResult as a gallery app would.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        File photo = new File(mRun.app.getCacheDir(), "picked.jpg");
        // Only a few bytes are written; the file needs to exist at the Uri handed back.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Lets the app take in the picked file before the bio is edited and saved.
        mRun.idle(300);

        ((EditText) edit.findViewById(R.id.fragment_edit_profile_photo_bio_edittext)).setText("Vans and trucks, evenings too.");
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);

        assertEquals(edit.getString(R.string.profile_update_success_toast), ShadowToast.getTextOfLatestToast());
        String token = mRun.login("driver@example.com", "Driver123!");
        // The avatar upload carries on after the editor closes, so the server's URL is polled
        // until it moves off the seed image.
        mRun.waitUntil("the avatar upload", () -> !avatarUrl(token).endsWith("art-avatar-dana.png"));
        JsonObject profile = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        assertEquals("Vans and trucks, evenings too.", profile.get("biography").getAsString());
    }

    @Test
    public void aBioWithAPhoneNumberCannotBeSaved() throws Exception {
        EditProfilePhotoActivity edit = openEditor();

        ((EditText) edit.findViewById(R.id.fragment_edit_profile_photo_bio_edittext)).setText("Call me at 512-555-0199");
        mRun.idle(100);

        assertFalse(edit.findViewById(R.id.edit_form_action_bar_save_button).isEnabled());
    }

    /**
     * Turns any failure into IllegalStateException because the lambda given to waitUntil cannot
     * throw checked exceptions, so a failed request fails the wait instead of counting as false.
     */
    private String avatarUrl(String token) {
        try {
            return mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("avatar_url").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
