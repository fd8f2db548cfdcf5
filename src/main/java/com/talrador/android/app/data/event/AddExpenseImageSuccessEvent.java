package com.talrador.android.app.data.event;

/**
 * Add expense Image success event
 */
public class AddExpenseImageSuccessEvent extends TalradorEvent {
}
