/*
 * Renders one row of a profile menu whose title, colour, icon and optional progress subtitle
 * depend on the ProfileButtonType chosen by the caller. updateView stores the Profile in mProfile,
 * then branches on the type. The two registration types read statuses from that profile, and the
 * talrador branch can show a percentage subtitle and a step timeline built from the profile's
 * completed verification steps. formatSubtitle and formatTimeline read mProfile, so they are valid
 * only after updateView has assigned it.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.RegistrationStatus;
import com.talrador.android.app.data.model.TalradorVerificationStep;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.WizardProgressView;

public class ProfileButtonListItemView extends RelativeLayout {
    @BindView(R.id.profile_button_icon_imageview)
    protected ImageView mProfileIconImageView;

    @BindView(R.id.profile_button_title_textview)
    protected TextView mProfileTitleTextView;

    @BindView(R.id.profile_button_subtitle_textview)
    protected TextView mProfileSubtitleTextView;

    @BindView(R.id.profile_button_timeline)
    protected WizardProgressView mTimelineView;

    @BindView(R.id.profile_button_arrow_imageview)
    protected View mArrowImageView;

    /**
     * Set only by updateView and read by the subtitle and timeline helpers; null until the first
     * updateView call.
     */
    private Profile mProfile;

    public ProfileButtonListItemView(Context context) {
        this(context, null);
    }

    public ProfileButtonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The background is set before inflating; inflating with this as root attaches the
        // layout's children here and returns this view for binding.
        setBackground(TalradorImageUtils.getDrawable(getContext(), R.drawable.background_list_item));
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View profileButtonLayout = inflater.inflate(R.layout.list_item_profile_button, this);
        ButterKnife.bind(this, profileButtonLayout);

        // Full width and content height, given as AbsListView.LayoutParams, the params type that
        // list views use for their rows.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * profile must be non-null for the TALRADOR and MANAGER types, which read its statuses.
     */
    public void updateView(ProfileButtonType profileButtonType, Profile profile) {
        // Assigned before the switch, because showStatusTimeline(true) reaches formatSubtitle and
        // formatTimeline, which read this field rather than the parameter.
        mProfile = profile;

        // A null type here, or a null status in the inner switch, throws NullPointerException.
        switch (profileButtonType) {
            case PROFILE_BUTTON_TALRADOR:
                mProfileIconImageView.setVisibility(GONE);
                mArrowImageView.setVisibility(GONE);
                RegistrationStatus talradorStatus = mProfile.getTalradorStatus();
                setColor(R.color.primary);
                // INCOMPLETE and REJECTED show the pending title with progress. UNSTARTED shows
                // the start title and PENDING the pending title, both without progress.
                switch (talradorStatus) {
                    case INCOMPLETE:
                    case REJECTED:
                        showStatusTimeline(true);
                        setText(R.string.become_a_talrador_pending);
                        break;
                    case UNSTARTED:
                        showStatusTimeline(false);
                        setText(R.string.become_a_talrador);
                        break;
                    case PENDING:
                        setText(R.string.become_a_talrador_pending);
                        showStatusTimeline(false);
                        break;
                }
                break;
            case PROFILE_BUTTON_MANAGER:
                mProfileIconImageView.setVisibility(GONE);
                mArrowImageView.setVisibility(GONE);
                showStatusTimeline(false);
                RegistrationStatus personalRideStatus = mProfile.getManagerStatus();
                setColor(R.color.green);
                // Only PENDING selects the pending text. Any other status, null included, gets the
                // start text, because == is used instead of a switch.
                if (personalRideStatus == RegistrationStatus.PENDING) {
                    setText(R.string.become_a_sender_pending);
                } else {
                    setText(R.string.become_a_sender);
                }
                break;
            case PROFILE_BUTTON_NOTIFICATION_PREF:
                showStatusTimeline(false);
                setColor(R.color.cool);
                setText(R.string.notification_preferences);
                setDrawable(R.drawable.ic_notificationpref_opt);
                break;
            case PROFILE_BUTTON_MY_DASHBOARD:
                showStatusTimeline(false);
                setColor(R.color.cool);
                setText(R.string.my_dashboard);
                setDrawable(R.drawable.ic_gauge_dashboard);
                // Padding is in raw pixels, 10 on each side, and shrinks the dashboard icon inside
                // its image view.
                mProfileIconImageView.setPadding(10, 10, 10, 10);
                break;
        }
    }

    /**
     * The subtitle and timeline are shown or hidden together; their content is recomputed only
     * when they are shown.
     */
    private void showStatusTimeline(boolean show) {
        if (show) {
            mProfileSubtitleTextView.setVisibility(VISIBLE);
            mTimelineView.setVisibility(VISIBLE);
            formatSubtitle();
            formatTimeline();
        } else {
            mProfileSubtitleTextView.setVisibility(GONE);
            mTimelineView.setVisibility(GONE);
        }
    }

    private void formatSubtitle() {
        // The float cast stops the division from truncating to 0. For example, 2 completed of 4
        // steps gives 2f / 4 = 0.5, times 100 = 50. The int cast truncates, so 1 of 3 gives 33.
        int percentComplete = (int)((float) mProfile.getCompletedTalradorVerificationSteps().size() / TalradorVerificationStep.values().length * 100);
        String formattedSubtitle = String.format(getResources().getString(R.string.become_a_talrador_percent_complete),
                percentComplete);
        mProfileSubtitleTextView.setText(formattedSubtitle);
    }

    private void formatTimeline() {
        // The count is fixed at 5, while formatSubtitle divides by
        // TalradorVerificationStep.values().length.
        mTimelineView.setCount(5);
        // Steps count from 0, so 3 completed steps selects step 2; with none completed, -1 is
        // passed.
        mTimelineView.setStep(mProfile.getCompletedTalradorVerificationSteps().size() - 1); // 0 indexed steps
    }

    private void setText(int resId) {
        // This int overload of setText treats resId as a string resource.
        mProfileTitleTextView.setText(resId);
    }

    private void setColor(int colorResId) {
        // The colour resource id is resolved to a colour value first, since setTextColor(int)
        // expects a colour, not an id.
        mProfileTitleTextView.setTextColor(TalradorResourceUtils.getColor(getContext(), colorResId));
    }

    private void setDrawable(int drawableResId) {
        mProfileIconImageView.setImageDrawable(TalradorImageUtils.getDrawable(getContext(), drawableResId));
    }

    /**
     * Values passed to updateView. The first two read registration statuses from the profile; the
     * last two are fixed rows with an icon and read nothing from it.
     */
    public enum ProfileButtonType {
        PROFILE_BUTTON_TALRADOR,
        PROFILE_BUTTON_MANAGER,
        PROFILE_BUTTON_NOTIFICATION_PREF,
        PROFILE_BUTTON_MY_DASHBOARD,
    }
}
