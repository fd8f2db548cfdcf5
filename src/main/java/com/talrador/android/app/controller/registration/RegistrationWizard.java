/*
 * Operations that registration fragments call on their host activity: creating the account,
 * confirming the phone code, reading the draft id, and picking and uploading an avatar.
 */
package com.talrador.android.app.controller.registration;

import java.io.File;
import java.util.UUID;

public interface RegistrationWizard {

    public void createUser(String firstName, String lastName, String email, String password, String phoneNumber, String socialId);

    public void confirmPhone(String confirmationCode);

    UUID getIntentDraftIdExtra();

    void selectAvatar();

    void uploadAvatar(File file);
}
