/*
 * Turns the status code of a failed password change into a FailureStatus, so receivers can branch
 * on the enum instead of raw codes.
 */
package com.talrador.android.app.data.event;

public class PasswordChangeFailureEvent extends TalradorFailureEvent {

    private FailureStatus mFailureStatus;

    /**
     * Indicates the failure status of a {@link PasswordChangeFailureEvent}.
     */
    public enum FailureStatus {
        UNKNOWN,
        INCORRECT_TEMP_PASSWORD,
        EXPIRED_TEMP_PASSWORD,
        INVALID_NEW_PASSWORD,
    }

    public PasswordChangeFailureEvent(int statusCode) {
        // Maps each code once at construction. For example, 419 gives EXPIRED_TEMP_PASSWORD, while
        // 500 or any other unlisted code falls through to UNKNOWN.
        switch (statusCode) {
            case 403:
                mFailureStatus = FailureStatus.INCORRECT_TEMP_PASSWORD;
                break;
            case 419:
                mFailureStatus = FailureStatus.EXPIRED_TEMP_PASSWORD;
                break;
            case 422:
                mFailureStatus = FailureStatus.INVALID_NEW_PASSWORD;
                break;
            default:
                mFailureStatus = FailureStatus.UNKNOWN;
                break;
        }
    }

    public FailureStatus getFailureStatus() {
        return mFailureStatus;
    }
}
