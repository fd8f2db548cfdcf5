/*
 * Member-free subclass of FailureEvent that several failure events in this package extend.
 */
package com.talrador.android.app.data.event;

public class TalradorFailureEvent extends FailureEvent {
}
