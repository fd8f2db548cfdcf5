/*
 * Gson-mapped pair of yes/no capabilities on a profile; absent keys read as false since both
 * fields are primitives.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileFlag implements Serializable {

	@SerializedName("pet_driver")
	protected boolean mPetDriver;
	@SerializedName("accepts_expenses")
	protected boolean mAcceptsExpenses;

	public boolean isAcceptingExpenses() {
		return mAcceptsExpenses;
	}

	public boolean isPetDriver() {
		return mPetDriver;
	}
}
