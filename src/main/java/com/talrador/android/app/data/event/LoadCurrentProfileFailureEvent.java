package com.talrador.android.app.data.event;

/**
 * The event indicating the current user's profile could not be retrieved.
 */
public class LoadCurrentProfileFailureEvent extends TalradorFailureEvent {
}
