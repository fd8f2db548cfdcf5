/*
 * Creates and reads back the launch intent for a single-fragment comments screen: newIntent stores
 * the gig id, manager profile id and commenting flag as extras under fixed keys, and getFragment
 * reads them with the same keys and passes them to CommentFragment.newInstance.
 */
package com.talrador.android.app.controller.comments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Activity to show comments.
 */
public class CommentActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context, int gigId, int managerId, boolean shouldAllowCommenting) {
        final Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("CommentActivity.GigId", gigId); // Gig id.
        intent.putExtra("CommentActivity.ManagerId", managerId); // Manager profile id.
        intent.putExtra("CommentActivity.ShouldAllowCommenting", shouldAllowCommenting);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        final Intent intent = getIntent();
        // Missing int extras fall back to 0 and the flag to true, so an intent not built by
        // newIntent yields gig id 0 and manager id 0.
        final int gigId = intent.getIntExtra("CommentActivity.GigId", 0);
        final int managerId = intent.getIntExtra("CommentActivity.ManagerId", 0);
        final boolean shouldAllowCommenting = intent.getBooleanExtra("CommentActivity.ShouldAllowCommenting", true);
        return CommentFragment.newInstance(gigId, managerId, shouldAllowCommenting);
    }
}
