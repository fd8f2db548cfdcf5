/*
 * Pages through image URIs, making one ImageView per page. Each page either gets PhotoViewAttacher
 * zoom and is loaded through Picasso with a placeholder, or is loaded by TalradorImageUtils and
 * reports taps by position to the listener given to setPhotoClickListener. Only the PackageImage
 * constructor can turn zoom on. The Uri array constructor leaves zoom off and drops null entries.
 */
package com.talrador.android.app.data.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.SkipTrace;
import com.talrador.android.app.R;
import com.talrador.android.app.data.listeners.PhotoClickListener;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.util.TalradorImageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewPagerAdapter extends PhotoClickPagerAdapter {

    private List<Uri> mImages;
    private PhotoClickListener mPhotoClickListener;
    private boolean mShouldUsePhotoView;

    public ImageViewPagerAdapter(List<PackageImage> images, boolean shouldUsePhotoView) {
        mShouldUsePhotoView = shouldUsePhotoView;
        // Each PackageImage location is parsed into a Uri in input order, so the page index
        // matches the image index.
        mImages = new ArrayList<>(images.size());
        for (PackageImage image : images) {
            mImages.add(Uri.parse(image.getLocation()));
        }
    }

    public ImageViewPagerAdapter(Uri[] imageList) {
        mImages = new ArrayList<>();
        // Nulls are skipped, so positions index the filtered list; for example, {a, null, b} gives
        // two pages with b at position 1.
        for (Uri image : imageList) {
            if (image != null) {
                mImages.add(image);
            }
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView returned by instantiateItem is itself the page key.
        return view == object;
    }

    @SkipTrace
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Uri imageUri = mImages.get(position);
        final ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        if (mShouldUsePhotoView) {
            // The attacher is created before the load and updated in onSuccess so it picks up the
            // loaded drawable.
            final PhotoViewAttacher pva = new PhotoViewAttacher(imageView);
            Picasso.get().load(imageUri).placeholder(R.drawable.gig_photo_placeholder_large)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            pva.update();
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
            container.addView(imageView);
        } else {
            TalradorImageUtils.loadViewPagerGigImage(container.getContext(), imageView, imageUri);
            container.addView(imageView);
            // Each page captures its own final position, and the listener is read at tap time, so
            // a listener set after the page was built still receives taps.
            imageView.setOnClickListener(view -> {
                if (mPhotoClickListener != null) {
                    mPhotoClickListener.onPhotoClicked(position);
                }
            });
        }

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public void setPhotoClickListener(PhotoClickListener listener) {
        mPhotoClickListener = listener;
    }
}
