/*
 * Hosts VerifyPhoneNumberFragment and receives its success callback, which sets RESULT_OK for the
 * caller and finishes. The up arrow is hidden and back is ignored, so this class finishes only on
 * that callback.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class VerifyPhoneNumberActivity extends TalradorSingleFragmentActivity
		implements VerifyPhoneNumberFragment.VerifyPhoneNumberCallback {

	public static Intent newIntent(Context context) {
		return new Intent(context, VerifyPhoneNumberActivity.class);
	}

	@Override
	protected Fragment getFragment() {
		return VerifyPhoneNumberFragment.newInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated; the null check skips the call when there is no action bar.
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
		return true;
	}

	@Override
	public void onVerifyPhoneNumberSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}
}
