/*
 * A notification preference row for new gigs that replaces its parent's layout. The parent
 * constructor calls init, which this class overrides, so only view_notification_new_gig is
 * inflated. Header and content text come from the same styled attributes the parent reads. Push
 * state is shown as ON/OFF text instead of a switch.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

public class NotificationPreferenceNewGigView extends NotificationPreferenceView {
    /**
     * mHeaderText and mContentText hide the parent's fields of the same names. The parent's copies
     * keep whatever the parent's binding sets.
     */
    @BindView(R.id.view_notification_new_gig_header)
    protected TextView mHeaderText;

    @BindView(R.id.view_notification_new_gig_content)
    protected TextView mContentText;

    @BindView(R.id.view_notification_new_gig_section_state)
    protected TextView mPushStateTextView;

    private boolean mPushActive;

    public NotificationPreferenceNewGigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Indices 3 and 4 are read as content and header, as in the parent, so they must follow the
     * styleable order. Both attributes must be set, because their resource ids go straight to
     * getString.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_notification_new_gig, this);

        // Layout params built from attrs take the layout width and height given in the XML.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(context, attrs);
        setLayoutParams(layoutParams);
        ButterKnife.bind(this, v);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationPreferenceView);
        Integer content = typedArray.getResourceId(3, 0);
        Integer header = typedArray.getResourceId(4, 0);

        String headerString = context.getResources().getString(header);
        String contentString = context.getResources().getString(content);

        mHeaderText.setText(headerString);
        mContentText.setText(contentString);

        // recycle comes last because the TypedArray must not be used after it.
        typedArray.recycle();
    }

    @Override
    public void activatePush(boolean active) {
        // Push state is only shown as text and kept in mPushActive; no switch is touched.
        mPushActive = active;
        mPushStateTextView.setText(active ? R.string.view_notification_new_gig_button_state_ON : R.string.view_notification_new_gig_button_state_OFF);
    }
}
