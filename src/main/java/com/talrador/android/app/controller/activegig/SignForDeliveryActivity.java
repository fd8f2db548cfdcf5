package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.SingleFragmentActivity;

/**
 * Hosts a single SignForDeliveryFragment. Start it for a result: the signature file path comes back
 * as the extra "SignForDeliveryFragment.SignatureUri".
 */
public class SignForDeliveryActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SignForDeliveryActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return SignForDeliveryFragment.newInstance();
    }
}
