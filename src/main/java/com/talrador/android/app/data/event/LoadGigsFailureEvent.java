package com.talrador.android.app.data.event;

/**
 * The event indicating the list of {@code GigSummary} could not be retrieved.
 */
public class LoadGigsFailureEvent extends TalradorFailureEvent {
}
