package com.talrador.android.app.data.event;

/**
 * The event indicating the password has been reset failed.
 *
 */
public class PasswordResetFailureEvent extends TalradorFailureEvent {
}
