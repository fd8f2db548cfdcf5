/*
 * Hosts a new VerifyAchFragment as the activity's single fragment; newIntent builds a plain intent
 * with no extras that opens it.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class VerifyAchActivity extends TalradorSingleFragmentActivity {

	@Override
	protected Fragment getFragment() {
		return VerifyAchFragment.newInstance();
	}

	public static Intent newIntent(Context context) {
		return new Intent(context, VerifyAchActivity.class);
	}
}
