/*
 * Web fragment whose endpoint comes from its arguments Bundle, with JavaScript enabled on top of
 * the base web view setup.
 */
package com.talrador.android.app.controller.base;

import android.os.Bundle;

public class TalradorSupportWebFragment extends SupportWebFragment {

    private static final String KEY_END_POINT = "TalradorSupportWebFragment.EndPoint";

    public static TalradorSupportWebFragment newInstance(String endPoint) {
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString; this works because the value under
        // this key is a String.
        args.putSerializable(KEY_END_POINT, endPoint);
        TalradorSupportWebFragment fragment = new TalradorSupportWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupWebView() {
        // Runs after the base setup, so enabling JavaScript is applied on top of the settings it
        // makes.
        super.setupWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected String getEndpoint() {
        return getArguments().getString(KEY_END_POINT);
    }

}
