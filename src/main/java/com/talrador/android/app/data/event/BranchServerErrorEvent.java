package com.talrador.android.app.data.event;

/*
 * This is posted once there is any error in branch server
 */

public class BranchServerErrorEvent extends TalradorFailureEvent {
}
