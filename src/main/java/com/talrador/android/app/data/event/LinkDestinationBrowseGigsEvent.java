package com.talrador.android.app.data.event;

/**
 * Marker type with no data; a link asked to open this destination.
 */
public class LinkDestinationBrowseGigsEvent extends TalradorEvent {
}
