package com.talrador.android.app.data.event;

/**
 * Reports a failed credits load; the error description tells why.
 */
public class LoadBranchCreditsFailureEvent extends TalradorFailureEvent {
}
