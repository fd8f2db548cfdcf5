/*
 * Abstract base that fixes the "promo codes" category for its events; subclasses add the action,
 * label and value.
 */
package com.talrador.android.app.data.event.analytics.promocodes;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class PromoCodeAnalyticEvent extends TalradorAnalyticEvent
{
    @Override
    public String getCategory()
    {
        return "promo codes";
    }
}
