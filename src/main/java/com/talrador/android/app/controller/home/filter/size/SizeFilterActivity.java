/*
 * Screen that shows the package size filter: newIntent builds the intent that opens it, and
 * getFragment gives the base class a new SizeFilterFragment as its content.
 */
package com.talrador.android.app.controller.home.filter.size;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class SizeFilterActivity extends TalradorSingleFragmentActivity
{
    public static Intent newIntent(Context context)
    {
        return new Intent(context, SizeFilterActivity.class);
    }

    @Override
    protected Fragment getFragment()
    {
        return SizeFilterFragment.newInstance();
    }
}
