/*
 * Shows a pickup or delivery agent with their avatar, a sentence about where they are meeting, and
 * a button labelled to remove them by name. The constructor inflates and binds the layout.
 * bindAgent then fills all three views from a person, and the click action is supplied separately
 * through registerButtonListener.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.SupportTextUtils;

/**
 * The RemoveAgentView is a {@link android.widget.RelativeLayout} containing an avatar image view,
 * some text about the pickup or delivery agent, and a button to remove that agent.
 */

public class RemoveAgentView extends RelativeLayout {

    @BindView(R.id.view_agent_remove_avatar)
    protected ImageView mAgentAvatar;
    @BindView(R.id.view_agent_remove_title)
    protected TextView mText;
    @BindView(R.id.view_agent_remove_button)
    protected Button mButton;

    /**
     * Kept from the constructor for inflation and string lookups; it is the same context that
     * getContext returns.
     */
    private Context mContext;

    public RemoveAgentView(Context context) {
        this(context, null);
    }

    public RemoveAgentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_agent_remove, this);
        ButterKnife.bind(this);
    }

    public void bindAgent(Person agent, boolean delivery) {
        // agent must be non-null, since its avatar URL and name are read directly.
        TalradorImageUtils.loadMiniProfileAvatar(mAgentAvatar, agent.getAvatarUrl());

        String agentName = agent.getName();
        // The delivery or pickup word is lowercased so that it reads naturally inside the
        // sentence.
        String deliveryOrPickup = delivery
                ? mContext.getString(R.string.delivery).toLowerCase()
                : mContext.getString(R.string.pickup).toLowerCase();
        // The sentence resource takes the agent name first and the lowercased word second; the
        // button resource takes the name alone.
        SupportTextUtils.formatString(mText, R.string.agent_is_meeting_at_location,
                agentName, deliveryOrPickup);
        SupportTextUtils.formatString(mButton, R.string.remove_agent_by_name, agentName);
    }

    public void registerButtonListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
