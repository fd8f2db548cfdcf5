package com.talrador.android.app.data.event;

/**
 * <p/>
 * event posted when archive a gig fails
 */
public class ArchiveGigFailureEvent extends TalradorEvent {
}
