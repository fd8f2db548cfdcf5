/*
 * Failure event with nothing beyond what TalradorFailureEvent already holds.
 */
package com.talrador.android.app.data.event;

public class LoadBankAccountsFailureEvent extends TalradorFailureEvent {
}
