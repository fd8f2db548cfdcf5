/*
 * Sends the varargs amounts as the deposits array; calling it with no arguments yields an empty
 * array.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class VerifyAchBody {

	@SerializedName("deposits") private float[] mDeposits;

	public VerifyAchBody(float... pDeposits) {

		mDeposits = pDeposits;
	}

}
