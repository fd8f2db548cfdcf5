/*
 * Member-free subclass of BaseEvent that many events in this package extend directly.
 */
package com.talrador.android.app.data.event;

public class TalradorEvent extends BaseEvent {
}
