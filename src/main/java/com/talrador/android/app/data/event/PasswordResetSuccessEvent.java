package com.talrador.android.app.data.event;

/**
 * The event indicating the password has been reset successfully.
 */
public class PasswordResetSuccessEvent extends TalradorEvent {
}
