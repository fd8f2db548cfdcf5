/*
 * Hosts the invite-friends screen: newIntent builds an explicit intent for this activity, and
 * getFragment supplies a fresh InviteFriendsFragment for the single-fragment base activity to
 * show.
 */
package com.talrador.android.app.controller.promotions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class InviteFriendsActivity extends TalradorSingleFragmentActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, InviteFriendsActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return InviteFriendsFragment.newInstance();
    }
}
