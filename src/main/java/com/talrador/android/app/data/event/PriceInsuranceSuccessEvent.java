package com.talrador.android.app.data.event;

/**
 * The event indicating the insurance price has been retrieved successfully.
 */
public class PriceInsuranceSuccessEvent extends TalradorEvent {

    private float mPrice;

    public float getPrice() {
        return mPrice;
    }
}
