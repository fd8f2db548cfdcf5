/*
 * A relative layout holding a profile avatar and a history text field, whose only behaviour is
 * showing or hiding the avatar based on a URL. The fields are assigned by
 * DrivingStatusView_ViewBinding. This class neither inflates nor binds a layout itself.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class DrivingStatusView extends RelativeLayout {

    @BindView(R.id.view_driving_status_profile_imageview)
    protected ImageView mProfileImageView;

    @BindView(R.id.view_driving_status_history_textview)
    protected TextView mHistoryTextView;

    public void setProfileImage(String profileImageUrl) {
        // A null or empty URL hides the avatar with INVISIBLE, which keeps its space. Any other
        // URL makes the avatar visible again before loading, so a view reused after an empty URL
        // still shows the image.
        if (TextUtils.isEmpty(profileImageUrl)) {
            mProfileImageView.setVisibility(INVISIBLE);
        } else {
            mProfileImageView.setVisibility(VISIBLE);
            TalradorImageUtils.loadTinyProfileAvatar(mProfileImageView, profileImageUrl);
        }
    }

    protected DrivingStatusView() {
        super(null);
    }

    public DrivingStatusView(Context context) {
        super(context);
    }

    public DrivingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
