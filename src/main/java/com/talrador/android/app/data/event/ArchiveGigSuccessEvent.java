package com.talrador.android.app.data.event;

/**
 * <p/>
 * event posted when archive a gig succeeds
 */
public class ArchiveGigSuccessEvent extends TalradorEvent {
}
