package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorDateUtils;

import org.joda.time.DateTime;

/**
 * View holder for the member-since line at the bottom of a profile
 */
public class ProfileMemberSinceHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor.
     */
    @BindView(R.id.list_item_profile_member_since_textview)
    protected TextView mMemberSinceTextView;

    private Context mContext;

    public ProfileMemberSinceHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);

        mContext = v.getContext();
    }

    /**
     * The date is shown as month and year, e.g. "Member since March 2015".
     */
    public void bind(DateTime memberSince) {
        String date = TalradorDateUtils.formatDateMonthYear(memberSince);
        mMemberSinceTextView.setText(mContext.getString(R.string.profile_member_since, date));
    }
}
