/*
 * Shows one activity-feed notification as an image beside an HTML-formatted message with a
 * relative timestamp. Construction inflates the layout into this view, binds the child views and,
 * outside the layout editor, runs injection. Callers then pass a Notification to setupView, which
 * fills the image and then the text from it.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Notification;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorInjectionUtils;
import com.talrador.android.app.util.SupportTextUtils;

import org.joda.time.DateTime;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * This class is responsible for the view of each notification in the
 * activity feed. It includes the notification's image and the contents of the
 * notification with the time elapsed since it was created.
 */

public class ActivityFeedView extends LinearLayout {
    @BindView(R.id.list_item_activity_feed_imageview)
    protected ImageView mImageView;

    @BindView(R.id.list_item_activity_feed_textview)
    protected TextView mTextView;

    public ActivityFeedView(Context context) {
        this(context, null);
    }

    public ActivityFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
        init();
    }

    private void init() {
      final LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_activity_feed, this);
        ButterKnife.bind(this, this);

        // Injection is skipped in the layout editor preview so the view can still render there.
        if (!isInEditMode()) {
            TalradorInjectionUtils.injectClass(getContext(), this);
        }
    }

    public void setupView(Notification notif) {
        loadAvatar(notif);
        setMessage(notif);
    }

    public void loadAvatar(Notification notif) {
        String url = notif.getImageUrl();
        // TextUtils.isEmpty is true for both null and empty strings, so either one falls back to
        // the bundled placeholder drawable.
        if (!TextUtils.isEmpty(url)) {
            TalradorImageUtils.loadActivityFeedImage(mImageView, url);
        } else {
            TalradorImageUtils.loadActivityFeedImage(mImageView, R.drawable.gig_placeholder);
        }
    }

    public void setMessage(Notification notif) {
        String message = notif.getMessage();
        final DateTime timestamp = notif.getCreatedTime();

        final PrettyTime prettyTime = new PrettyTime();

        // PrettyTime formats the time relative to now in the default locale; a notification
        // created three hours earlier yields a phrase such as "3 hours ago".
        final String timeElapsed = prettyTime.format(timestamp.toDate());

        if (message == null) {
            message = "";
        }

        // A null message becomes empty, so only the time shows. Otherwise a message "Gig booked"
        // renders as "Gig booked" followed by the elapsed time in smaller, fixed-colour text.
        mTextView
          .setText(SupportTextUtils
            .fromHtml(
              message + "  <small><font color=\"#879595\">" +
                timeElapsed + "</font></small>"
        ));
    }
}
