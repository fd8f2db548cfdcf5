/*
 * Single-fragment activity that shows ResetPasswordFragment in one of two modes. It can be opened
 * by newIntent, which carries an email extra, or through a URI whose host is reset-password. In
 * the URI case, the last path segment becomes a temporary password code and the email comes from
 * the injected DataManager instead of the intent.
 */
package com.talrador.android.app.controller.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.controller.profile.ResetPasswordFragment;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

public class ResetPasswordActivity extends TalradorSingleFragmentActivity {
  private static final String EXTRA_RESET_PASSWORD_EMAIL = "ResetPasswordActivity.Email";

  @Inject
  protected DataManager mDataManager;

  @Override
  protected boolean usesInjection() {
    return true;
  }

  public static Intent newIntent(Context context, String email) {
    Intent intent = new Intent(context, ResetPasswordActivity.class);
    intent.putExtra(EXTRA_RESET_PASSWORD_EMAIL, email);
    return intent;
  }

  @Override
  public Fragment getFragment() {
    // mDataManager is read in the scheme branch, so injection must have happened before the base
    // class asks for the fragment.
    Uri data = getIntent().getData();
    if (isLaunchedViaScheme(data)) {
      // For example, a URI with host reset-password and last path segment abc123 yields the code
      // abc123.
      String passwordTempCode = getTemporaryPasswordFromUrl(data);

      String emailForResetPassword = mDataManager.getEmailForResetPassword();
      return ResetPasswordFragment.newInstance(emailForResetPassword, passwordTempCode);
    } else {
      // Without a matching URI the fragment gets only the email extra, which is null if newIntent
      // was not used.
      return ResetPasswordFragment.newInstance(getIntent().getStringExtra(EXTRA_RESET_PASSWORD_EMAIL));
    }
  }

  public boolean isLaunchedViaScheme(Uri data) {
    if (data == null) {
      return false;
    }
    // Any non-empty scheme is accepted; only the host must equal reset-password, compared
    // case-sensitively.
    final boolean isValidScheme = !TextUtils.isEmpty(data.getScheme()) && "reset-password".equals(data.getHost());
    return isValidScheme;
  }

  private String getTemporaryPasswordFromUrl(Uri data) {
    // Returns null when the URI has no path segments.
    return data.getLastPathSegment();
  }

}
