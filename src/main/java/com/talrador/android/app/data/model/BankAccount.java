package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.util.SupportTextUtils;

import java.io.Serializable;

/**
 * Bank account as the server sends it. Both numbers arrive masked and are reshaped for display.
 */
public class BankAccount implements Serializable {

    @SerializedName("id")
    private Integer mId;

    @SerializedName("account_number")
    private String mAccountNumber;

    @SerializedName("routing_number")
    private String mRoutingNumber;

    public int getId() {
        // A missing id reads as 0.
        return null == mId ? 0 : mId;
    }

    /**
     * @return The last three characters of the routing number.
     */
    public String getRoutingNumber() {
        return SupportTextUtils.getLastNChar(mRoutingNumber, 3);
    }

    /**
     * @return The account number with every masking X shown as a *.
     */
    public String getAccountNumber() {
        // Expects account_number in the JSON. A null value throws NullPointerException here.
        return mAccountNumber.replace("X", "*");
    }

}
