/*
 * Base type for pager adapters that also take a photo click listener through PhotoClickable.
 */
package com.talrador.android.app.data.adapter;

import android.support.v4.view.PagerAdapter;

import com.talrador.android.app.view.pincode.PhotoClickable;

public abstract class PhotoClickPagerAdapter extends PagerAdapter implements PhotoClickable {
}
