/*
 * Clickable text span that opens the privacy policy in TalradorSupportWebActivity when tapped.
 * onClick reads the title and URL from string resources, builds the intent through newIntent and
 * starts it from the stored Context.
 */
package com.talrador.android.app.data.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.view.TalradorClickableSpan;

public class PrivacyPolicyClickListener extends TalradorClickableSpan {
    private Context mContext;

    public PrivacyPolicyClickListener(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
        String title = mContext.getString(R.string.menu_privacy_policy);
        // The URL resource is a format string, filled here with a base address argument.
        String url = mContext.getString(R.string.menu_privacy_policy_url, "https://www.app-vendor.example/app/");
        Intent intent = TalradorSupportWebActivity.newIntent(mContext,
                title, url);
        mContext.startActivity(intent);
    }
}
