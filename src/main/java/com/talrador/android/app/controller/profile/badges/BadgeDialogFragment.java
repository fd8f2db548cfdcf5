/*
 * Shows a single badge in an AlertDialog. newInstance stores the badge id in the arguments,
 * onCreate reads it back, and onCreateDialog inflates and binds the layout before asking
 * DataManager for the badge. A badge that is found fills the views. If the lookup returns null,
 * the dialog is dismissed while it is still being built. Completed badges show their full image;
 * any other badge shows its outline image and a percentage.
 */
package com.talrador.android.app.controller.profile.badges;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.util.TalradorImageUtils;

import javax.inject.Inject;

public class BadgeDialogFragment extends TalradorDialogFragment {
    @Inject protected DataManager mDataManager;

    @BindView(R.id.fragment_dialog_badge_imageview) protected ImageView mImageView;
    @BindView(R.id.fragment_dialog_badge_progress_textview) protected TextView mProgressTextView;
    @BindView(R.id.fragment_dialog_badge_title_textview) protected TextView mTitleTextView;
    @BindView(R.id.fragment_dialog_badge_description_textview) protected TextView mDetailTextView;

    private Badge mBadge;
    private int mBadgeId;

    public static BadgeDialogFragment newInstance(final int badgeId) {
        final BadgeDialogFragment f = new BadgeDialogFragment();

        // Supply the badge id as an argument.
        final Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putInt("BadgeDialogFragment.BadgeId", badgeId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to come from newInstance; Bundle.getInt yields 0 if the key is
        // missing.
        mBadgeId = getArguments().getInt("BadgeDialogFragment.BadgeId");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the view belongs to the dialog, which does not exist
        // yet.
        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_badge, null);
        mUnbinder = ButterKnife.bind(this, rootView);

        builder.setView(rootView).setCancelable(true);

        mBadge = mDataManager.getBadge(mBadgeId);

        if (mBadge != null) {
            setupView();
        }
        else {
            // The dialog is still created and returned below. Using dismissAllowingStateLoss
            // avoids the exception a plain dismiss would throw after the state has been saved.
            dismissAllowingStateLoss();
        }

        // create the AlertDialog object and return it
        return builder.create();
    }

    private void setupView() {
        // The image and the text depend on the percentage: at 100 the full image loads and the
        // progress text is left as it is; at 60 the outline loads and the text reads "60%".
        final String url = mBadge.getPercentComplete() == 100 ? mBadge.getImageUrl() : mBadge.getOutlineUrl();
        TalradorImageUtils.loadBadgeImage(getContext(), mImageView, url);

        if (mBadge.getPercentComplete() != 100) {
            mProgressTextView.setText(String.valueOf(mBadge.getPercentComplete()) + "%");
        }

        mTitleTextView.setText(mBadge.getName());
        mDetailTextView.setText(mBadge.getDescription());
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
