/*
 * Shows full-screen pages of package images. newIntent passes the list as a Serializable extra
 * together with a starting index. onCreate builds a ViewPagerWithIndicator in code as the content
 * view, opens the pager at a saved or passed index, and blackens the status bar.
 * onSaveInstanceState stores the current page under the same key, so a recreated activity keeps
 * its position.
 */
package com.talrador.android.app.controller.gig.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.data.adapter.ImageViewPagerAdapter;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.ViewPagerWithIndicator;

import java.io.Serializable;
import java.util.List;

public class GigPhotosActivity extends TalradorActivity{

    private static final String ARG_PACKAGE_IMAGES = "GigPhotosActivity.PackageImages";
    private static final String ARG_CURRENT_ITEM = "GigPhotosActivity.CurrentItem";

    private ViewPagerWithIndicator mViewPagerWithIndicator;

    //region Intents
    public static Intent newIntent(Context context, List<PackageImage> packageImages, int currentItem) {
        Intent intent = new Intent(context, GigPhotosActivity.class);
        // The cast succeeds only if the list's runtime class implements Serializable (ArrayList
        // does); otherwise it throws ClassCastException.
        intent.putExtra(ARG_PACKAGE_IMAGES, (Serializable)packageImages);
        intent.putExtra(ARG_CURRENT_ITEM, currentItem);
        return intent;
    }
    //endregion

    //region Lifecycle Events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        List<PackageImage> packageImages = (List<PackageImage>)args.get(ARG_PACKAGE_IMAGES);
        // The saved index takes priority over the intent's. Example: opened at page 2 and swiped
        // to page 4, the activity reopens on page 4 after rotation.
        int currentItem = savedInstanceState != null ? savedInstanceState.getInt(ARG_CURRENT_ITEM) : args.getInt(ARG_CURRENT_ITEM);

        mViewPagerWithIndicator = new ViewPagerWithIndicator(this);
        mViewPagerWithIndicator.setBackgroundResource(android.R.color.black);

        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(packageImages, true);

        mViewPagerWithIndicator.setAdapter(imageViewPagerAdapter);
        mViewPagerWithIndicator.getViewPager().setCurrentItem(currentItem);

        setContentView(mViewPagerWithIndicator);

        setSystemBarColor(android.R.color.black);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARG_CURRENT_ITEM, mViewPagerWithIndicator.getViewPager().getCurrentItem());
    }
    //endregion

    private void setSystemBarColor(int resId) {
        Window window = getWindow();

        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so the flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // resId names a color resource, which is turned into a packed color int before it is
        // applied.
        int color = TalradorResourceUtils.getColor(this, resId);
        window.setStatusBarColor(color);
    }
}
