package com.talrador.android.app.data.event;

import android.text.TextUtils;

import com.talrador.android.app.data.webservice.NoConnectivityException;
import com.talrador.android.app.data.webservice.response.CustomErrorResponse;
import com.talrador.android.app.data.webservice.response.ErrorResponse;

import retrofit.RetrofitError;

/**
 * Base of the failure events: what went wrong, the HTTP status and whether the device was online.
 * An event that is never given an error reports a null description, status 0 and online.
 */
public class FailureEvent extends BaseEvent {

    protected String mErrorDescription;
    protected int mStatusCode;
    private boolean mConnectedToInternet = true;

    public FailureEvent() {
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isConnectedToInternet() {
        return mConnectedToInternet;
    }

    public void setErrorDescription(String errorDescription) {
        mErrorDescription = errorDescription;
    }

    /**
     * Takes the failure of an API call. The request never left the device when Retrofit reports a
     * network error or the client refused it for lack of connectivity. With an HTTP response, the
     * status is kept and the description is the server's error text, read either as
     * {"errors": {"key": [["text", ...]]}} or as {"errors": ["text", ...]}; without one, or when
     * the body holds no such text, the description is the error's own message.
     */
    public void setRetrofitError(RetrofitError error) {
        mConnectedToInternet = error.getKind() != RetrofitError.Kind.NETWORK
                && !(error.getCause() instanceof NoConnectivityException);
        mErrorDescription = error.getMessage();
        if (error.getResponse() == null) {
            return;
        }
        mStatusCode = error.getResponse().getStatus();
        String serverText = readServerText(error);
        if (!TextUtils.isEmpty(serverText)) {
            mErrorDescription = serverText;
        }
    }

    /**
     * Null when the body is missing or in neither shape (an HTML error page, for example).
     */
    private static String readServerText(RetrofitError error) {
        try {
            ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
            return errorResponse == null ? null : errorResponse.toString().trim();
        } catch (RuntimeException notKeyed) {
            try {
                CustomErrorResponse customErrorResponse = (CustomErrorResponse) error.getBodyAs(CustomErrorResponse.class);
                return customErrorResponse == null ? null : customErrorResponse.getEerror();
            } catch (RuntimeException neither) {
                return null;
            }
        }
    }
}
