package com.talrador.android.app.data.event;

/**
 * The event indicating the gig could not be created or updated.
 */
public class CreateGigFailureEvent extends TalradorFailureEvent {
}
