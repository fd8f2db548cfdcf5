package com.talrador.android.app.data.event;

/**
 * Extends TalradorEvent rather than TalradorFailureEvent; it carries no data.
 */
public class ArchivedGigsLoadFailureEvent extends TalradorEvent {
}
