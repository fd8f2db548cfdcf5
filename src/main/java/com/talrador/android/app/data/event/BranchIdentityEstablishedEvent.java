package com.talrador.android.app.data.event;

/*
 * This is posted once Talrador is able to receive a response from server
 */

public class BranchIdentityEstablishedEvent extends TalradorEvent {
}
