/*
 * Lays out badges in a horizontal row of four equal slots: addBadges adds a view per non-null
 * badge through addBadge, then padBadges fills the unused slots with one weighted spacer so the
 * badges sit at the left. When built as clickable, tapping a badge opens a BadgeDialogFragment for
 * that badge's id.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.controller.profile.badges.BadgeDialogFragment;
import com.talrador.android.app.data.model.Badge;

import java.util.List;

public class BadgesRowView extends LinearLayout {
    /**
     * Fixed at construction; decides whether addBadge attaches the dialog-opening click listener.
     */
    private boolean mBadgesClickable;

    public BadgesRowView(Context context, AttributeSet attrs, boolean clickable) {
        super(context, attrs);

        mBadgesClickable = clickable;

        init();
    }

    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /*
     * If we have fewer than 4, pad with blank space to left justify the badges.
     */
    public void addBadges(List<Badge> badges) {
        // Null or empty input adds nothing, not even the spacer, so the row stays empty.
        if (badges == null || badges.isEmpty()) {
            return;
        }

        for (Badge badge : badges) {
            addBadge(badge);
        }

        padBadges();
    }

    private void addBadge(Badge badge) {
        if (badge == null) {
            return;
        }

        BadgeView badgeView = new BadgeView(getContext());
        badgeView.setBadge(badge);
        // The tag carries the badge id so the click listener can read it back from the tapped
        // view.
        badgeView.setTag(badge.getId());

        // Zero width with weight 1 gives every badge the same share of the row's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        badgeView.setLayoutParams(layoutParams);
        if (mBadgesClickable) {
            badgeView.setOnClickListener(view -> {
                int id = (int) view.getTag();
                // Assumes the view was inflated with a TalradorActivity context; any other context
                // throws ClassCastException here.
                TalradorActivity activity = (TalradorActivity) getContext();
                if (activity == null) {
                    return;
                }

                Fragment fragment = activity.getSupportFragmentManager()
                        .findFragmentByTag(BadgeDialogFragment.class.getSimpleName());
                // If a BadgeDialogFragment is already attached under its class-name tag, the tap
                // does nothing, so rapid taps cannot stack dialogs.
                if (fragment == null) {
                    fragment = BadgeDialogFragment.newInstance(id);

                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, BadgeDialogFragment.class.getSimpleName());
                    // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                    // throws after the activity has saved its state.
                    transaction.commitAllowingStateLoss();
                }
            });
        }
        addView(badgeView);
    }

    private void padBadges() {
        int childCount = getChildCount();
        // Counts every child already in the row; for example, three badges give numToAdd 1, a
        // spacer of weight 1 and a total weight of 4, so each badge gets a quarter of the width.
        int numToAdd = 4 - childCount;
        if (numToAdd == 0) {
            return;
        }

        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, 1, numToAdd);
        view.setLayoutParams(layoutParams);

        addView(view);
    }
}
