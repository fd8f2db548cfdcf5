package com.talrador.android.app.data.event;

/**
 * Carries no payload; the badge list has been loaded.
 */
public class GetAllBadgesEvent extends TalradorEvent {
}
