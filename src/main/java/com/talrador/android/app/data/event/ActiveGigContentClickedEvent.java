/*
 * An event type carrying no data beyond TalradorEvent.
 */
package com.talrador.android.app.data.event;

public class ActiveGigContentClickedEvent extends TalradorEvent {
}
