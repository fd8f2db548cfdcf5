package com.talrador.android.app.data.event;

/**
 * Comment posted event.
 */
public class CommentPostedEvent extends TalradorEvent {
}
