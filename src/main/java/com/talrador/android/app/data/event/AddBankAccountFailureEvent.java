/*
 * Failure event exposing a message string through getMessage.
 */
package com.talrador.android.app.data.event;

public class AddBankAccountFailureEvent extends TalradorFailureEvent {

    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
