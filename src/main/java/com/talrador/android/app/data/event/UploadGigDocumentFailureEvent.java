package com.talrador.android.app.data.event;

/**
 * Holds no Document and extends TalradorEvent directly, not the failure base.
 */
public class UploadGigDocumentFailureEvent extends TalradorEvent {
}
