package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorDialogUtils;

/**
 * PayPal sign-in for a payment screen. No PayPal SDK is served to this build and PayPal's sign-in
 * service is not reachable from here, so the login is a plain stand-in: startPaypalLogin asks for
 * the ACTION_PAYPAL_LOGIN activity, and whoever answers it (a PayPal sign-in screen, or the run or
 * a test handing the result to the fragment's onActivityResult) returns RESULT_OK with the
 * authorization code in EXTRA_AUTHORIZATION_CODE, or RESULT_CANCELED. The code is what the API
 * exchanges for the PayPal account.
 */
public class PaypalDelegate {

    public static final String ACTION_PAYPAL_LOGIN = "com.talrador.android.app.action.PAYPAL_LOGIN";
    public static final String EXTRA_AUTHORIZATION_CODE = "PaypalDelegate.AuthorizationCode";
    public static final int REQUEST_CODE_PAYPAL_LOGIN = 4201;

    /**
     * NOT_MINE: the result belongs to another request.
     */
    public enum Result {
        LOGIN_SUCCESS,
        LOGIN_FAIL,
        LOGIN_CANCEL,
        NOT_MINE
    }

    private final Fragment mFragment;
    private String mAuthorizationCode;

    public PaypalDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    public void startPaypalLogin() {
        mFragment.startActivityForResult(new Intent(ACTION_PAYPAL_LOGIN), REQUEST_CODE_PAYPAL_LOGIN);
    }

    /**
     * A RESULT_OK without a code is a failed login; any result other than OK or CANCELED too.
     */
    public Result handleIntent(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAYPAL_LOGIN) {
            return Result.NOT_MINE;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return Result.LOGIN_CANCEL;
        }
        String code = data != null ? data.getStringExtra(EXTRA_AUTHORIZATION_CODE) : null;
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(code)) {
            return Result.LOGIN_FAIL;
        }
        mAuthorizationCode = code;
        return Result.LOGIN_SUCCESS;
    }

    /**
     * The code of the last successful login.
     */
    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public void showPaypalLoginFailureDialog() {
        TalradorDialogUtils.showAlertDialog(mFragment.getFragmentManager(), R.string.paypal_login_fail_msg, 0);
    }
}
