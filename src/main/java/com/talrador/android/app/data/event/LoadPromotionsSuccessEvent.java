/*
 * Carries a list of promotions together with a single promotion id. Both are set once in the
 * constructor and returned as given.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Promotion;

import java.util.List;

/**
 * The event indicating the list of {@code Promotion} has been retrieved successfully.
 */
public class LoadPromotionsSuccessEvent extends TalradorEvent{
    private int mPromotionId;
    private List<Promotion> mPromotions;

    public LoadPromotionsSuccessEvent(List<Promotion> promotions, int promotionId) {

        mPromotions = promotions;
        mPromotionId = promotionId;
    }

    /**
     * Returns the whole promotion list, despite the singular method name.
     */
    public List<Promotion> getPromotion() {

        return mPromotions;
    }

    public int getPromotionId() {

        return mPromotionId;
    }
}
