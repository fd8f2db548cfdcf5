/*
 * Shows a terms page in a web view and returns the accepted terms version to the host activity.
 * When a load finishes, the version is parsed from the page title and Accept and Decline are
 * shown, with Accept disabled. Scrolling near the end then enables Accept through onScroll. Accept
 * sets RESULT_OK with the version as a float extra, while Decline just finishes. A failed
 * main-frame load is replaced by an inline offline page whose Try Again link points back at the
 * same URL.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.view.TalradorWebView;

public class PetTocFragment extends TalradorFragment implements TalradorWebView.OnScrollChangedCallback {

    /**
     * The URL travels in the fragment arguments, which onCreate reads back.
     */
    public static PetTocFragment newInstance(String webViewUrl) {
        Bundle args = new Bundle();
        args.putString(PET_TOC_FRAGMENT_ARG_WEB_VIEW_URL, webViewUrl);

        PetTocFragment f = new PetTocFragment();
        f.setArguments(args);

        return f;
    }

    private static final String PET_TOC_FRAGMENT_ARG_WEB_VIEW_URL = "PetTocFragment.WebViewUrl";

    /**
     * Package-visible key under which the accepted version is put into the result intent's extras.
     */
    static final String PET_TOC_FRAGMENT_ARG_TOC_VERSION = "PetTocFragment.TocVersion";

    @BindView(R.id.fragment_pet_toc_webview)
    protected TalradorWebView mPetTocWebview;

    @BindView(R.id.fragment_pet_toc_decline_button)
    protected Button mDeclineButton;

    @BindView(R.id.fragment_pet_toc_accept_button)
    protected Button mAcceptButton;

    /**
     * Holds 0 until a page finishes loading, and stays 0 when the title's last word is not a
     * number.
     */
    private float mVersion;

    private String mWebViewUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Expects arguments set by newInstance. A missing key leaves the URL null.
        mWebViewUrl = args.getString(PET_TOC_FRAGMENT_ARG_WEB_VIEW_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pet_toc, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        mPetTocWebview.loadUrl(mWebViewUrl);
        mPetTocWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a title "Terms of Use 2.1" gives 2.1.
                mVersion = getTermsVersion(view.getTitle());

                mAcceptButton.setVisibility(View.VISIBLE);
                mDeclineButton.setVisibility(View.VISIBLE);

                // Accept is disabled again on every finished load, so the user must scroll past
                // the threshold after each one.
                mAcceptButton.setEnabled(false);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr)
            {
                super.onReceivedError(webView, req, rerr);
                // Failures of images, scripts and other subresources are ignored. Only a failing
                // main document is swapped for the offline page.
                if (!req.isForMainFrame()) {
                    return;
                }
                webView.loadUrl("about:blank");

                // The current mWebViewUrl is spliced into the Try Again link, so tapping it
                // reloads the terms page through this same client.
                String summary = "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\"> <head> <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\"> <meta charset=\"utf-8\"> <title>Offline - 1</title> <style> html { background: #EAEDED; color: #4c4c4c; margin: 0; font-family: 'Roboto', sans-serif; height: 100%; } .holder { text-align: center; position: absolute; top: 50%; left: 50%; -ms-transform: translate(-50%,-50%); transform: translate(-50%,-50%); width: 400px; margin: 0px; } body { position: relative; height: 100%; margin: 0; font-size: 14px; } .oops { margin: 15px 0 3px; font-size: 18px; font-weight: bold; } .try_again { background: #00bbbb; color: #ffffff; font-weight: bold; text-decoration: none; margin: 15px 40px 0; padding: 11px 40px; border-radius: 6px; display: block; } </style> </head> <body> <div class=\"holder\"> <svg style=\"margin-left: 4px\" version=\"1.1\" id=\"Layer_1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 61 72\" style=\"enable-background:new 0 0 61 72;\" xml:space=\"preserve\" height=\"70\"> <style type=\"text/css\"> .st0{fill:none;stroke:#4C4C4C;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;} </style> <g> <path class=\"st0\" d=\"M41,58.5H2 M21.5,63.8c0.4,0,0.8,0.3,0.8,0.8s-0.3,0.8-0.8,0.8s-0.8-0.3-0.8-0.8S21.1,63.8,21.5,63.8\"/> <path class=\"st0\" d=\"M41,46.5v18c0,3.3-2.7,6-6,6H8c-3.3,0-6-2.7-6-6v-57c0-3.3,2.7-6,6-6h18 M41,28.5c0.4,0,0.8,0.3,0.8,0.8 S41.4,30,41,30s-0.8-0.3-0.8-0.8S40.6,28.5,41,28.5 M41,22.5v-9\"/> <path class=\"st0\" d=\"M43.5,4.5c-0.7-1.4-2.5-1.9-3.9-1.2c-0.5,0.3-0.9,0.7-1.2,1.2L23.3,33.4c-0.5,0.9-0.4,1.9,0.1,2.7 c0.5,0.8,1.4,1.3,2.4,1.3h30.3c1,0,1.9-0.5,2.4-1.3c0.5-0.8,0.5-1.9,0.1-2.7L43.5,4.5z\"/> </g> </svg> <div class=\"oops\">Oops!</div> <div>There was an issue loading this page.</div> <a href=\"" + mWebViewUrl + "\" class=\"try_again\">Try Again</a> </div> </body></html>";
                // The HTML is base64-encoded and loaded with the "base64" encoding flag, so
                // characters like # and % in the markup reach the web view intact.
                webView.loadData(Base64.encodeToString(summary.getBytes(), Base64.NO_PADDING), "text/html", "base64");
            }
        });

        // Scroll positions of the web view are delivered to onScroll below.
        mPetTocWebview.setOnScrollChangedCallback(this);

        return rootView;
    }

    @OnClick(R.id.fragment_pet_toc_accept_button)
    protected void onAcceptClick()
    {
        // Only the version is returned. The caller reads it with PET_TOC_FRAGMENT_ARG_TOC_VERSION.
        Intent result = new Intent();

        Bundle data = new Bundle();
        data.putFloat(PET_TOC_FRAGMENT_ARG_TOC_VERSION, mVersion);
        result.putExtras(data);

        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @OnClick(R.id.fragment_pet_toc_decline_button)
    protected void onDeclineClick()
    {
        // No result is set, so the caller sees the activity's default RESULT_CANCELED with no
        // data.
        getActivity().finish();
    }

    @Override
    public void onScroll(int l, int t) {
        // Accepting is allowed once more than 80% of the content has been scrolled
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // getContentHeight is in CSS pixels while t is in screen pixels, so it is scaled by
        // density. Example: height 1000 at density 2 gives 2000, and Accept enables once the
        // bottom of the visible area (t plus view height) passes 1600.
        double webcontent = Math.floor(mPetTocWebview.getContentHeight() * metrics.density);
        double current = Math.floor(t + mPetTocWebview.getHeight());

        // Accept is only ever enabled here. Scrolling back up leaves it enabled until the next
        // finished page load.
        if (current/webcontent > 0.8) {
            mAcceptButton.setEnabled(true);
        }
    }

    // The version is the last space-separated word of the page title
    private float getTermsVersion(String title) {
        // Trailing empty strings are dropped by split, so "Terms 3 " still ends in "3" and gives
        // 3.0.
        String[] titleWords = title.split(" ");

        String lastPart = titleWords[titleWords.length - 1];

        float version = 0;

        try {
            // On a parse failure the stack trace is printed and 0 is returned.
            version = Float.parseFloat(lastPart);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return version;
    }
}
