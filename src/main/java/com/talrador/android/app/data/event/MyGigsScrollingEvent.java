package com.talrador.android.app.data.event;

/**
 * The event indicating that the MyGigs fragment is being scrolled by the user.
 */
public class MyGigsScrollingEvent extends TalradorEvent {
}
