/*
 * An empty subclass of TalradorEvent with no data of its own.
 */
package com.talrador.android.app.data.event;

public class BrowseGigsEvent extends TalradorEvent {
}
