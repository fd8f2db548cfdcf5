package com.talrador.android.app;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.BranchShortLinkBuilder;

/**
 * Test helper that plays Branch (its SDK and service, not here): a short link for the link data
 * the app gives, handed back on the main thread as the SDK does; or Branch's answer when it cannot
 * be reached. Keeps the link data the app gave last.
 */
@Implements(value = BranchShortLinkBuilder.class, isInAndroidSdk = false)
public class ShadowBranchShortLinkBuilder {

    public static final String LINK = "https://talrador.app.link/Xr7pQ2mZk1a";

    public static JSONObject sParams;
    public static boolean sUnreachable;

    @RealObject
    private BranchShortLinkBuilder mReal;

    @Implementation
    protected void generateShortUrl(Branch.BranchLinkCreateListener callback) {
        sParams = ReflectionHelpers.getField(mReal, "params_");
        BranchError error = sUnreachable ? new BranchError("Trouble creating a URL.", BranchError.ERR_BRANCH_UNABLE_TO_REACH_SERVERS) : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(sUnreachable ? null : LINK, error));
    }

    /** Forgets the link data and makes Branch reachable again, for the next test. */
    public static void reset() {
        sParams = null;
        sUnreachable = false;
    }
}
