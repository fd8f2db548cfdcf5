package com.talrador.android.app.data.event;

/**
 * Carries no payload; each FTUE pager page checks its own index.
 */
public class FtueOnPageSelectedEvent extends TalradorEvent {
}
