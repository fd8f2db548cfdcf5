package com.talrador.android.app.data.event;

/**
 * The event indicating the list of route gigs has been retrieved failed.
 */
public class LoadRouteGigsFailureEvent extends TalradorEvent {
}
