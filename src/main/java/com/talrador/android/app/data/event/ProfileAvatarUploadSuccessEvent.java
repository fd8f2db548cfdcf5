package com.talrador.android.app.data.event;

/**
 * The event indicating the Profile avatar has been uploaded successfully.
 */
public class ProfileAvatarUploadSuccessEvent extends TalradorEvent {
}
