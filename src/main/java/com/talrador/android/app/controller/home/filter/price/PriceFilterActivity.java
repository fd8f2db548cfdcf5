/*
 * Screen that shows the price filter: newIntent builds the intent that opens it, and getFragment
 * gives the base class a new PriceFilterFragment as its content.
 */
package com.talrador.android.app.controller.home.filter.price;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class PriceFilterActivity extends TalradorSingleFragmentActivity
{

    public static Intent newIntent(Context context)
    {
        return new Intent(context, PriceFilterActivity.class);
    }

    @Override
    protected Fragment getFragment()
    {
        return PriceFilterFragment.newInstance();
    }
}
