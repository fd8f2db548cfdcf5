/*
 * Hosts a WebView that loads a start URL supplied by a subclass, sends PDF and mailto links to
 * other apps, and replaces a failed main-frame load with an inline error page whose Try Again link
 * points at the failing URL. onCreateView inflates the layout, runs setupWebView to install
 * settings and clients, then runs chooseWebsite to start the first load; the clients must be
 * installed first so they see that load. The field loadedUrl is shared: chooseWebsite sets it to
 * the endpoint, and both error callbacks overwrite it with the failing URL before building the
 * error page. goBackInWebView walks history backward past error pages and finishes the activity
 * when no usable entry remains.
 */
package com.talrador.android.app.controller.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorContactUtils;

/**
 * Provides the Talrador Support WebView
 */
public abstract class SupportWebFragment extends BaseFragment {

    /**
     * Assigned in onCreateView, so setupWebView, chooseWebsite and goBackInWebView all need the
     * view to have been created first.
     */
    protected WebView mWebView;
    /**
     * Holds the start URL after chooseWebsite, or the most recent failing main-frame URL after an
     * error; it becomes the Try Again link target.
     */
    protected String loadedUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);

        mWebView = (WebView) view.findViewById(R.id.fragment_web_web_view);
        // Must run before chooseWebsite so the clients below already handle the first page load
        // and any error it raises.
        setupWebView();
        chooseWebsite();
        return view;
    }

    /**
     * Protected so subclasses can override it; every page this fragment loads goes through the
     * clients installed here.
     */
    protected void setupWebView() {
        // Disabling the app cache and setting LOAD_NO_CACHE makes each load go to the network
        // instead of serving stored copies.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With multiple windows enabled, links that open a new window reach onCreateWindow below
        // instead of loading in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Replaces the default user agent string entirely with this fixed value.
        mWebView.getSettings().setUserAgentString("not-an");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try{
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no PDF viewer installed, only a toast appears and the current page
                        // stays, because true is still returned.
                        toast(R.string.error_generic);
                    }
                } else if (url.startsWith("mailto:")) {
                    Activity activity = getActivity();
                    // If the fragment is detached, getActivity is null and the mailto link is
                    // dropped, since the method still returns true.
                    if (activity != null) {
                        MailTo mt = MailTo.parse(url);
                        // MailTo.parse splits the mailto URI into recipients, subject, body and
                        // cc, which are passed on to build the email intent.
                        Intent i = TalradorContactUtils.newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                        activity.startActivity(i);
                        view.reload();
                    }
                } else {
                    // Every other URL stays inside this WebView.
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadedUrl = failingUrl;
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hack for vimeo errors
                if (loadedUrl.contains("vimeo")) {
                    return;
                }
                // The blank page is requested first, then the inline error page is loaded with
                // loadData.
                view.loadUrl("about:blank");
                // htmlEncode escapes characters such as quotes and ampersands so the URL cannot
                // end the href attribute early; for example "a?b=1&c=2" is written as
                // "a?b=1&amp;c=2".
                String html = "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\"> <head> <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\"> <meta charset=\"utf-8\"> <title>Offline - 1</title> <style> html { background: #EAEDED; color: #4c4c4c; margin: 0; font-family: 'Roboto', sans-serif; height: 100%; } .holder { text-align: center; position: absolute; top: 50%; left: 50%; -ms-transform: translate(-50%,-50%); transform: translate(-50%,-50%); width: 400px; margin: 0px; } body { position: relative; height: 100%; margin: 0; font-size: 14px; } .oops { margin: 15px 0 3px; font-size: 18px; font-weight: bold; } .try_again { background: #00bbbb; color: #ffffff; font-weight: bold; text-decoration: none; margin: 15px 40px 0; padding: 11px 40px; border-radius: 6px; display: block; } </style> </head> <body> <div class=\"holder\"> <svg style=\"margin-left: 4px\" version=\"1.1\" id=\"Layer_1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 61 72\" style=\"enable-background:new 0 0 61 72;\" xml:space=\"preserve\" height=\"70\"> <style type=\"text/css\"> .st0{fill:none;stroke:#4C4C4C;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;} </style> <g> <path class=\"st0\" d=\"M41,58.5H2 M21.5,63.8c0.4,0,0.8,0.3,0.8,0.8s-0.3,0.8-0.8,0.8s-0.8-0.3-0.8-0.8S21.1,63.8,21.5,63.8\"/> <path class=\"st0\" d=\"M41,46.5v18c0,3.3-2.7,6-6,6H8c-3.3,0-6-2.7-6-6v-57c0-3.3,2.7-6,6-6h18 M41,28.5c0.4,0,0.8,0.3,0.8,0.8 S41.4,30,41,30s-0.8-0.3-0.8-0.8S40.6,28.5,41,28.5 M41,22.5v-9\"/> <path class=\"st0\" d=\"M43.5,4.5c-0.7-1.4-2.5-1.9-3.9-1.2c-0.5,0.3-0.9,0.7-1.2,1.2L23.3,33.4c-0.5,0.9-0.4,1.9,0.1,2.7 c0.5,0.8,1.4,1.3,2.4,1.3h30.3c1,0,1.9-0.5,2.4-1.3c0.5-0.8,0.5-1.9,0.1-2.7L43.5,4.5z\"/> </g> </svg> <div class=\"oops\">Oops!</div> <div>There was an issue loading this page.</div> <a href=\""+
                        TextUtils.htmlEncode(loadedUrl)+"\" class=\"try_again\">Try Again</a> </div> </body></html>";
                // The page is Base64-encoded without padding and loaded with "base64" as its
                // encoding; getBytes uses the platform's default charset.
                view.loadData(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING), "text/html", "base64");

            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                loadedUrl = request.getUrl().toString();
                super.onReceivedError(view, request, error);
                // Hack for vimeo errors
                if (loadedUrl.contains("vimeo")) {
                    return;
                }
                view.loadUrl("about:blank");
                String html = "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\"> <head> <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\"> <meta charset=\"utf-8\"> <title>Offline - 1</title> <style> html { background: #EAEDED; color: #4c4c4c; margin: 0; font-family: 'Roboto', sans-serif; height: 100%; } .holder { text-align: center; position: absolute; top: 50%; left: 50%; -ms-transform: translate(-50%,-50%); transform: translate(-50%,-50%); width: 400px; margin: 0px; } body { position: relative; height: 100%; margin: 0; font-size: 14px; } .oops { margin: 15px 0 3px; font-size: 18px; font-weight: bold; } .try_again { background: #00bbbb; color: #ffffff; font-weight: bold; text-decoration: none; margin: 15px 40px 0; padding: 11px 40px; border-radius: 6px; display: block; } </style> </head> <body> <div class=\"holder\"> <svg style=\"margin-left: 4px\" version=\"1.1\" id=\"Layer_1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 61 72\" style=\"enable-background:new 0 0 61 72;\" xml:space=\"preserve\" height=\"70\"> <style type=\"text/css\"> .st0{fill:none;stroke:#4C4C4C;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;} </style> <g> <path class=\"st0\" d=\"M41,58.5H2 M21.5,63.8c0.4,0,0.8,0.3,0.8,0.8s-0.3,0.8-0.8,0.8s-0.8-0.3-0.8-0.8S21.1,63.8,21.5,63.8\"/> <path class=\"st0\" d=\"M41,46.5v18c0,3.3-2.7,6-6,6H8c-3.3,0-6-2.7-6-6v-57c0-3.3,2.7-6,6-6h18 M41,28.5c0.4,0,0.8,0.3,0.8,0.8 S41.4,30,41,30s-0.8-0.3-0.8-0.8S40.6,28.5,41,28.5 M41,22.5v-9\"/> <path class=\"st0\" d=\"M43.5,4.5c-0.7-1.4-2.5-1.9-3.9-1.2c-0.5,0.3-0.9,0.7-1.2,1.2L23.3,33.4c-0.5,0.9-0.4,1.9,0.1,2.7 c0.5,0.8,1.4,1.3,2.4,1.3h30.3c1,0,1.9-0.5,2.4-1.3c0.5-0.8,0.5-1.9,0.1-2.7L43.5,4.5z\"/> </g> </svg> <div class=\"oops\">Oops!</div> <div>There was an issue loading this page.</div> <a href=\""+
                        TextUtils.htmlEncode(loadedUrl)+"\" class=\"try_again\">Try Again</a> </div> </body></html>";
                view.loadData(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING), "text/html", "base64");

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Forwards the page's JavaScript console output to logcat with its line number and
                // source.
                Log.d(TalradorSupportWebFragment.class.getSimpleName(), cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() );
                return super.onConsoleMessage(cm);
            }
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                String url = view.getHitTestResult().getExtra();
                if (url == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    toast(R.string.error_generic);
                }
                return false;
            }
        });
    }

    public void backPressed() {
        goBackInWebView();
    }

    /**
     * Steps back from -1 through older history entries and goes to the first entry whose title
     * contains neither "Offline" nor "not available"; the generated error page is titled "Offline
     * - 1", so it is skipped. For example, with history [home, page, error] and the current index
     * on page, step -1 lands on home, which is accepted.
     */
    public void goBackInWebView() {
        // A snapshot of the history, read by index relative to the current entry.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        int steps = -1;
        // Stays null unless an eligible entry is found; a null value after the loop closes the
        // hosting activity.
        String lastURL = null;
        // canGoBackOrForward bounds the loop, so the index read below always falls inside the
        // history list.
        while(mWebView.canGoBackOrForward(steps)) {
            if (!webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() + steps)
                    .getTitle().contains("Offline") &&
                !webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() + steps)
                    .getTitle().contains("not available")){
                mWebView.goBackOrForward(steps);
                lastURL = webBackForwardList.getItemAtIndex(-steps).getUrl();
                break;
            }
            steps--;
        }
        if (lastURL == null) {
            getActivity().finish();
        }
    }

    /**
     * A null or empty endpoint leaves the WebView blank and loadedUrl unchanged.
     */
    private void chooseWebsite() {
        String endpoint = getEndpoint();
        if (endpoint == null || endpoint.isEmpty()) {
            return;
        }

        loadedUrl = getEndpoint();
        mWebView.loadUrl(endpoint);
    }

    /**
     * Subclasses return the start URL; null or empty means nothing is loaded.
     */
    protected abstract String getEndpoint();
}
