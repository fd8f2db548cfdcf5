/*
 * Password change body that sends the account email, the old password and the new password under
 * email, old_password and new_password.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordChangeBody implements Serializable {
	
	@SerializedName("email") protected String mEmail;
	@SerializedName("old_password") protected String mOldPassword;
	@SerializedName("new_password") protected String mNewPassword;
	
	/**
	 * The old password comes before the new one; both are Strings, so swapping them still
	 * compiles.
	 */
	public PasswordChangeBody(String pEmail, String pOldPassword, String pNewPassword) {
		
		mEmail = pEmail;
		mOldPassword = pOldPassword;
		mNewPassword = pNewPassword;
	}
}
