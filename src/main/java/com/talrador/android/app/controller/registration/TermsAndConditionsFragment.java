/*
 * Shows the terms of service in a web view and records acceptance of the version the page states.
 * onCreateView binds views, configures the web view and loads the terms page. When a page finishes
 * loading, its title supplies the version kept in mVersion, and scrolling near the bottom enables
 * Accept. Accepting sends that version through DataManager behind a progress dialog, and the
 * success or failure event either closes the activity or shows a toast. PDF, mail and new-window
 * links are handed to other apps, and main-frame load errors swap in an offline page whose Try
 * Again link points at the failed URL.
 */
package com.talrador.android.app.controller.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.UpateTermsVersionFailureEvent;
import com.talrador.android.app.data.event.UpateTermsVersionSuccessEvent;
import com.talrador.android.app.data.event.analytics.session.LogoutAnalyticEvent;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.view.TalradorWebView;

import javax.inject.Inject;

/**
 * Implements the scroll callback so TalradorWebView reports scroll offsets to onScroll.
 */
public class TermsAndConditionsFragment extends TalradorFragment implements TalradorWebView.OnScrollChangedCallback {
    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_toc_webview)
    protected TalradorWebView mWebView;
    @BindView(R.id.terms_conditions_accept_button)
    protected Button mAcceptButton;

    /**
     * Terms version parsed from the page title in onPageFinished; it stays 0 until a page finishes
     * loading.
     */
    private float mVersion;
    /**
     * Target of the offline page's Try Again link; onReceivedError overwrites it with the failed
     * main-frame URL.
     */
    private String loadedUrl = "https://www.terms-site.example/app/tos/";

    public TermsAndConditionsFragment() {
    }

    public static TermsAndConditionsFragment newInstance() {
        return new TermsAndConditionsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        // Binding has to come before setupWebView and the scroll callback, since both use
        // mWebView.
        mUnbinder = ButterKnife.bind(this, view);
        setupWebView();
        // Without this, onCreateOptionsMenu is not called and the sign-out item does not appear.
        setHasOptionsMenu(true);
        mWebView.setOnScrollChangedCallback(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_terms_conditions, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the sign-out item is handled here; every other item goes to the base class.
        if (item.getItemId() != R.id.activity_terms_conditions_sign_out) {
            return super.onOptionsItemSelected(item);
        }
        // Logout runs only when signed in, but the analytic event and closing the activity happen
        // either way.
        if (mDataManager.isLoggedIn()) {
            mDataManager.logout();
        }
        EventHelper.postEvent(new LogoutAnalyticEvent());
        getActivity().finish();
        return true;
    }

    @OnClick(R.id.terms_conditions_accept_button)
    protected void onAcceptClick() {
        // The dialog stays up until one of the onEvent handlers dismisses it.
        showProgressDialog(R.string.please_wait);
        mDataManager.createAcceptedTermsVersion("general", mVersion);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // With multiple windows supported, links that ask for a new window reach onCreateWindow
        // below instead of loading in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // Caching is switched off so each load fetches the terms from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links open in an external viewer; if none is installed, a generic error
                // toast is shown and the final return true keeps the web view on its page.
                if (url.endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        toast(R.string.error_generic);
                    }
                } else if (url.startsWith("mailto:")) {
                    // With no attached activity, no email intent is started, but the load is still
                    // blocked by the final return true.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        MailTo mailTo = MailTo.parse(url);
                        Intent i = TalradorContactUtils.newEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                        activity.startActivity(i);
                        view.reload();
                        return true;
                    }
                } else {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources such as images or scripts are ignored; only a failed
                // main page is replaced.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Saved before the page is built so that Try Again reloads the URL that failed.
                loadedUrl = request.getUrl().toString();
                super.onReceivedError(view, request, error);
                view.loadUrl("about:blank");
                // The page title contains Offline, which goBackInWebView uses to skip this entry
                // in history.
                String errorHTML = "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\"> <head> <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\"> <meta charset=\"utf-8\"> <title>Offline - 1</title> <style> html { background: #EAEDED; color: #4c4c4c; margin: 0; font-family: 'Roboto', sans-serif; height: 100%; } .holder { text-align: center; position: absolute; top: 50%; left: 50%; -ms-transform: translate(-50%,-50%); transform: translate(-50%,-50%); width: 400px; margin: 0px; } body { position: relative; height: 100%; margin: 0; font-size: 14px; } .oops { margin: 15px 0 3px; font-size: 18px; font-weight: bold; } .try_again { background: #00bbbb; color: #ffffff; font-weight: bold; text-decoration: none; margin: 15px 40px 0; padding: 11px 40px; border-radius: 6px; display: block; } </style> </head> <body> <div class=\"holder\"> <svg style=\"margin-left: 4px\" version=\"1.1\" id=\"Layer_1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 61 72\" style=\"enable-background:new 0 0 61 72;\" xml:space=\"preserve\" height=\"70\"> <style type=\"text/css\"> .st0{fill:none;stroke:#4C4C4C;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;} </style> <g> <path class=\"st0\" d=\"M41,58.5H2 M21.5,63.8c0.4,0,0.8,0.3,0.8,0.8s-0.3,0.8-0.8,0.8s-0.8-0.3-0.8-0.8S21.1,63.8,21.5,63.8\"/> <path class=\"st0\" d=\"M41,46.5v18c0,3.3-2.7,6-6,6H8c-3.3,0-6-2.7-6-6v-57c0-3.3,2.7-6,6-6h18 M41,28.5c0.4,0,0.8,0.3,0.8,0.8 S41.4,30,41,30s-0.8-0.3-0.8-0.8S40.6,28.5,41,28.5 M41,22.5v-9\"/> <path class=\"st0\" d=\"M43.5,4.5c-0.7-1.4-2.5-1.9-3.9-1.2c-0.5,0.3-0.9,0.7-1.2,1.2L23.3,33.4c-0.5,0.9-0.4,1.9,0.1,2.7 c0.5,0.8,1.4,1.3,2.4,1.3h30.3c1,0,1.9-0.5,2.4-1.3c0.5-0.8,0.5-1.9,0.1-2.7L43.5,4.5z\"/> </g> </svg> <div class=\"oops\">Oops!</div> <div>There was an issue loading this page.</div> <a href=\"" + TextUtils.htmlEncode(loadedUrl) + "\" class=\"try_again\">Try Again</a> </div> </body></html>";
                // Base64 data avoids escaping characters such as # and % that loadData would
                // otherwise misread; NO_PADDING drops the trailing = signs.
                byte[] errorBuffer = Base64.encode(errorHTML.getBytes(), Base64.NO_PADDING);
                view.loadData(new String(errorBuffer), "text/html", "base64");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mVersion = getTermsVersion(view.getTitle());
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // getExtra holds the URL of the touched link; when it is null no window is
                // created.
                String url = view.getHitTestResult().getExtra();
                if (url == null) {
                    return false;
                }

                // The link opens in an outside app instead, and returning false tells the web view
                // that no new window was made.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    toast(R.string.error_generic);
                }
                return false;
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        chooseWebsite("https://www.terms-site.example/app/tos/");
    }

    public void onEvent(UpateTermsVersionSuccessEvent event) {
        // On success the activity is closed, leaving the terms screen.
        dismissProgressDialog();
        getActivity().finish();
    }

    public void onEvent(UpateTermsVersionFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_generic);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * A null or empty URL is ignored and nothing is loaded.
     */
    private void chooseWebsite(String url) {
        if (url != null && !(url.isEmpty())) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Takes the last space-separated word of the title, so "Terms of Service 2.1" gives 2.1, while
     * a title ending in a non-number such as "Service" logs the exception and gives 0.
     */
    private float getTermsVersion(String title) {
        String[] title_substrings = title.split(" ");
        String version = title_substrings[title_substrings.length - 1];
        float versionNumber;
        try {
            versionNumber = Float.parseFloat(version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            versionNumber = 0;
        }
        return versionNumber;
    }

    public void backPressed() {
        goBackInWebView();
    }

    // Goes back to the nearest history entry that is not an error page.
    public void goBackInWebView() {
        // The copied list gives each history entry's index and title for the checks below.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();

        // Offsets run -1, -2 and so on from the current entry. With history [terms, offline page,
        // current], -1 hits the offline page and is skipped, then -2 reaches terms and is jumped
        // to. Titles containing "not available" are skipped too. With no qualifying entry, nothing
        // happens.
        int i = -1;
        while (mWebView.canGoBackOrForward(i)) {
            if (!webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() + i).getTitle().contains("Offline")
                    && !webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() + i).getTitle().contains("not available")) {
                mWebView.goBackOrForward(i);
                break;
            }
            i--;
        }
    }

    @Override
    public void onScroll(int x, int y) {
        float displayDensity = getResources().getDisplayMetrics().density;

        // getContentHeight is in CSS pixels, so it is scaled to screen pixels to match the scroll
        // offset. For example, 2000 at density 2.0 gives 4000, and Accept enables once the bottom
        // of the visible area (y plus the view height) passes 3200.
        double webviewHeightInPixels = Math.floor(mWebView.getContentHeight() * displayDensity);

        // The button is only ever enabled here, so once the 80% mark is passed, Accept stays on.
        if ((y + mWebView.getHeight()) / webviewHeightInPixels > 0.8) {
            mAcceptButton.setEnabled(true);
        }
    }
}
