/*
 * A notification preference block with header and content text, push, email and SMS switches, and
 * an optional proximity alert section. init inflates view_notification_selection, binds every view
 * as optional, then reads six styled attributes. These choose which sections are shown and which
 * strings fill the header and content. After construction, callers set switch states with the
 * activate methods, attach one check listener to all three switches, and register a listener for
 * clicks on the proximity address and distance views. Subclasses may override init to inflate a
 * different layout.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;

public class NotificationPreferenceView extends LinearLayout implements View.OnClickListener {

    /**
     * Every bound field is optional, so a layout without the id leaves that field null. The
     * methods below use these fields without null checks.
     */
    @BindView(R.id.view_notification_push_switch)
    @Nullable
    protected Switch mPushSwitch;

    @BindView(R.id.view_notification_email_switch)
    @Nullable
    protected Switch mEmailSwitch;

    @BindView(R.id.view_notification_sms_switch)
    @Nullable
    protected Switch mSmsSwitch;

    @BindView(R.id.view_notification_header)
    @Nullable
    protected TextView mHeaderText;

    @BindView(R.id.view_notification_content)
    @Nullable
    protected TextView mContentText;

    @BindView(R.id.view_notification_emailswitch_label)
    @Nullable
    protected TextView mEmailSwitchLabel;

    @BindView(R.id.view_notification_pushswitch_label)
    @Nullable
    protected TextView mPushSwitchLabel;

    @BindView(R.id.view_notification_smsSwitch_label)
    @Nullable
    protected TextView mSmsSwitchLabel;

    @BindView(R.id.view_notification_push_section)
    @Nullable
    protected RelativeLayout mPushContainer;

    @BindView(R.id.view_notification_sms_section)
    @Nullable
    protected RelativeLayout mSmsContainer;

    @BindView(R.id.view_notification_email_section)
    @Nullable
    protected RelativeLayout mEmailContainer;

    @BindView(R.id.view_notification_section_separator)
    @Nullable
    protected View mSeparator;

    @BindView(R.id.view_notification_proximity_alert_section)
    @Nullable
    protected LinearLayout mProximityAlertSection;

    /**
     * Receives clicks from the proximity address and distance views through onClick. It is null
     * until setProximityAlertSectionClickListener is called.
     */
    private ProximityAlertSectionClickListener mProximityAlertSectionClickListener;


    public interface ProximityAlertSectionClickListener {
        void onSectionClicked(View v);
    }

    public NotificationPreferenceView(Context context) {
        this(context, null);
    }

    public NotificationPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Public so a subclass can replace the whole setup. It runs from the constructor.
     */
    public void init(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_notification_selection, this);

        ButterKnife.bind(this, v);

        Boolean proximity;

        // The numeric indices are positions in the NotificationPreferenceView styleable array, so
        // they must follow its declaration order. Here 3 and 4 give the string resource ids for
        // content and header, and 0, 5, 1 and 2 give the email, SMS, proximity and push flags,
        // each false when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationPreferenceView);
        Integer content = typedArray.getResourceId(3, 0);
        Integer header = typedArray.getResourceId(4, 0);

        Boolean email = typedArray.getBoolean(0, false);
        Boolean sms = typedArray.getBoolean(5, false);
        proximity = typedArray.getBoolean(1, false);
        Boolean push = typedArray.getBoolean(2, false);

        // Click handlers are attached only when proximity is set. This view is their listener and
        // forwards each click through onClick.
        if (proximity) {
            View alertAddressView = v.findViewById(R.id.view_notification_proximity_alert_address);
            alertAddressView.setOnClickListener(this);

            View alertDistanceView = v.findViewById(R.id.view_notification_proximity_alert_distance);
            alertDistanceView.setOnClickListener(this);
        }

        // getResourceId returns 0 for a missing attribute. Unless both header and content are
        // given, visibility and text stay as the layout defines them, and the email, SMS and push
        // flags have no effect.
        if (content > 0 && header > 0) {
            setSectionVisibility(header, content, email, sms, proximity, push);
        }

        typedArray.recycle();
    }

    private void setSectionVisibility(Integer header, Integer content, Boolean email, Boolean sms, Boolean proximity, Boolean push) {
        // The separator is hidden when neither email nor SMS is shown. It is never made visible
        // here, so otherwise it keeps its layout visibility.
        if (!email && !sms) {
            mSeparator.setVisibility(GONE);
        }

        mSmsContainer.setVisibility(sms ? VISIBLE : GONE);
        mEmailContainer.setVisibility(email ? VISIBLE : GONE);
        mProximityAlertSection.setVisibility(proximity ? VISIBLE : GONE);
        mPushContainer.setVisibility(push ? VISIBLE : GONE);

        String headerString = getContext().getResources().getString(header);
        String contentString = getContext().getResources().getString(content);

        mHeaderText.setText(headerString);
        mContentText.setText(contentString);
    }

    public void activatePush(boolean active) {
        mPushSwitch.setChecked(active);
    }

    public void activateEmail(boolean active) {
        mEmailSwitch.setChecked(active);
    }

    public void activateSms(boolean active) {
        mSmsSwitch.setChecked(active);
    }

    /**
     * Switches are set in the order email, push, SMS. A listener set through
     * setOnCheckChangeListener fires for each switch whose state actually changes.
     */
    public void activateSwitches(boolean email, boolean push, boolean sms) {
        activateEmail(email);
        activatePush(push);
        activateSms(sms);
    }

    public TextView getEmailSwitchLabel() {
        return mEmailSwitchLabel;
    }

    public TextView getPushSwitchLabel() {
        return mPushSwitchLabel;
    }

    public TextView getSmsSwitchLabel() {
        return mSmsSwitchLabel;
    }

    public void setProximityAlertSectionClickListener(ProximityAlertSectionClickListener proximityAlertSectionClickListener) {
        this.mProximityAlertSectionClickListener = proximityAlertSectionClickListener;
    }

    /**
     * One listener is shared by all three switches, so it must tell them apart by the
     * CompoundButton it receives.
     */
    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener checkChangeListener) {
        mEmailSwitch.setOnCheckedChangeListener(checkChangeListener);
        mPushSwitch.setOnCheckedChangeListener(checkChangeListener);
        mSmsSwitch.setOnCheckedChangeListener(checkChangeListener);
    }

    /**
     * Every click on the proximity address or distance view goes to the registered listener, along
     * with the clicked view.
     */
    @Override
    public void onClick(View v) {
        mProximityAlertSectionClickListener.onSectionClicked(v);
    }
}
