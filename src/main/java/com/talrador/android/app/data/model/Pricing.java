/*
 * Gson-mapped price breakdown for a job. It is built either from fixed fee totals or from a single
 * line item. The two extra-compensation methods apply the same rule, so they always agree.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pricing implements Serializable {

	/**
	 * Reads either "amount_paid_to_talrador" or "amount_paid" and writes the first.
	 */
	@SerializedName(value = "amount_paid_to_talrador", alternate = "amount_paid")
	private float mAmountPaidToTalrador;
	@SerializedName("delivery_fee")
	private float mDeliveryFee;
	@SerializedName("safety_fee")
	private float mSafetyFee;
	@SerializedName("insurance_fee")
	private float mInsuranceFee;
	@SerializedName("total_price")
	private float mTotalPrice;
	@SerializedName("incidentals")
	private float mIncidentals;
	@SerializedName("line_items")
	private List<LineItem> mLineItems;

	/**
	 * Leaves mLineItems null and mIncidentals at 0, so hasExtraCompensation returns false for a
	 * price built this way.
	 */
	public Pricing(float amountPaidToTalrador, float deliveryFee, float safetyFee, float insuranceFee, float totalPrice) {
		this.mAmountPaidToTalrador = amountPaidToTalrador;
		this.mDeliveryFee = deliveryFee;
		this.mSafetyFee = safetyFee;
		this.mInsuranceFee = insuranceFee;
		this.mTotalPrice = totalPrice;
	}

	/**
	 * All fee fields stay at 0, including the total, unless setTotalPrice is called later.
	 */
	public Pricing(LineItem lineItem) {
		mLineItems = new ArrayList<LineItem>();
		mLineItems.add(lineItem);
	}

	public float getAmountPaidToTalrador() {
		return mAmountPaidToTalrador;
	}

	public void setTotalPrice(float totalPrice) {
		this.mTotalPrice = totalPrice;
	}

	public float getTotalPrice() {
		return mTotalPrice;
	}

	public float getRoundedDownTotalPrice() {
		// Truncates toward negative infinity, so 12.75 becomes 12.0 and -1.5 becomes -2.0.
		return (float)Math.floor(mTotalPrice);
	}

	public boolean hasExtraCompensation() {
		// A positive incidentals field wins and the line items are not checked.
		if (mIncidentals > 0.0f) {
			return true;
		}
		if (mLineItems != null && !mLineItems.isEmpty()) {
			// Only the first line item with category "incidentals" and a positive amount counts.
			// An item of 0 is skipped.
			for (LineItem lineItem : mLineItems) {
				if (lineItem.getCategory().equals("incidentals") && lineItem.getAmount() > 0.0f) {
					return true;
				}
			}
		}
		return false;
	}

	public LineItem getExtraCompensation() {
		if (mIncidentals > 0.0f) {
			// The incidentals field has no line item of its own, so one is built with an empty
			// third argument. For example, mIncidentals 5.0 gives LineItem("incidentals", 5.0,
			// "").
			return new LineItem("incidentals", mIncidentals, "");
		}
		if (mLineItems != null && !mLineItems.isEmpty()) {
			for (LineItem lineItem : mLineItems) {
				if (lineItem.getCategory().equals("incidentals") && lineItem.getAmount() > 0.0f) {
					return lineItem;
				}
			}
		}
		// Returns null in exactly the cases where hasExtraCompensation returns false.
		return null;
	}
}
