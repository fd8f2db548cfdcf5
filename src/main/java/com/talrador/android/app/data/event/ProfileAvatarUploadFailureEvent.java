package com.talrador.android.app.data.event;

/**
 * The event indicating the Profile avatar has been uploaded failed.
 */
public class ProfileAvatarUploadFailureEvent extends TalradorFailureEvent {
}
