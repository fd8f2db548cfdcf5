/*
 * Sends one PayPal authorization code under the auth_code key, as given.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class PayPalLoginBody {

	@SerializedName("auth_code") private String mAuthCode;

	public PayPalLoginBody(String pAuthCode) {
		
		mAuthCode = pAuthCode;
	}
}
