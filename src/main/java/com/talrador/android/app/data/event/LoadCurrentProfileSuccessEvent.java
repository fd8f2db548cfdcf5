package com.talrador.android.app.data.event;

/**
 * The event indicating the current user's profile has been retrieved successfully.
 */
public class LoadCurrentProfileSuccessEvent extends TalradorEvent {
}
