/*
 * Shows a registration website in a WebView, picking the title, menu, address and load method from
 * an int type read from the fragment arguments (1 gives the driver title, 2 the sender title).
 * onCreateView sets the title, installs the WebView clients and then loads the page; when a
 * session token exists, loading waits for a temporary token that arrives through the onEvent
 * handlers. The page talks back through its document title, which onReceivedTitle checks for
 * "(Complete)", "Tutorial" and "(Refresh)". File uploads share state with the host activity: the
 * pending uploadMessage callback and capturedImageUri live there, and the chooser result goes to
 * the activity.
 */
package com.talrador.android.app.controller.registration;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.LoadSsoFailureEvent;
import com.talrador.android.app.data.event.LoadSsoSuccessEvent;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment used to render driver registration and sender registration.
 */
public class TalradorWebRegistrationFragment extends TalradorFragment {
  private WebView mWebView;
  private MenuItem mSaveDraftMenuItem;
  /**
   * Last title the page reported; backPressed reads it to block leaving during the tutorial.
   */
  private String mTitle;
  /**
   * Temporary token from LoadSsoSuccessEvent; only the type 2 POST body uses it, since type 1 puts
   * the token in the address itself.
   */
  private String mToken;
  /**
   * Only 1 and 2 are handled; any other value gets an empty title and no menu, and getUrl returns
   * null, so nothing loads.
   */
  private int mType;
  @Inject
  protected DataManager mDataManager;

  public static TalradorWebRegistrationFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    // This key must match the one onCreateView reads back, because getArguments is non-null only
    // when the fragment is built here.
    bundle.putInt("TalradorSupportWebFragment.Type", type);
    TalradorWebRegistrationFragment fragment = new TalradorWebRegistrationFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_web, container, false);
    mWebView = (WebView) view.findViewById(R.id.fragment_web_web_view);
    setHasOptionsMenu(true);

    mType = getArguments().getInt("TalradorSupportWebFragment.Type");

    // The clients are installed before the first load so that title, error and file chooser
    // callbacks already apply to that load.
    setupTitle();
    setupWebView();
    loadWebPage();

    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Only type 1 inflates the menu, so for type 2 findItem returns null and mSaveDraftMenuItem
    // stays null, which onReceivedTitle checks.
    if (mType == 1)
      inflater.inflate(R.menu.activity_web_registration, menu);
    mSaveDraftMenuItem = menu.findItem(R.id.activity_web_registration_save_draft);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.activity_web_registration_save_draft) {
      // Save draft only finishes the host activity; this code sends nothing to the page.
      getActivity().finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    // Clears the web session's cookies and flushes so the removal reaches storage, then reloads
    // the profile, which the registration may have changed.
    CookieManager.getInstance().removeAllCookies(null);
    CookieManager.getInstance().flush();
    mDataManager.loadCurrentProfile();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // 14: camera/storage permissions requested for the file chooser
    if (requestCode == 14) {
      // An empty result array (interrupted request) counts as not granted.
      int granted = grantResults.length > 0 ? 1 : 0;
      // Any denied entry clears the flag, e.g. [GRANTED, DENIED] gives 0.
      for (int x : grantResults) if (x == PackageManager.PERMISSION_DENIED) granted = 0;
      if (granted == 1)
        takeOrUploadPicture((TalradorWebRegistrationActivity) getActivity());
      else if (TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.CAMERA)  || TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Asks through PermissionRequestActivity for one permission: storage if camera is already
        // granted, otherwise camera.
        startActivityForResult(PermissionRequestActivity.newIntent(getActivity(), TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.CAMERA), 14);
      } else {
        TalradorWebRegistrationActivity activity = (TalradorWebRegistrationActivity) getActivity();
        if (activity != null && activity.uploadMessage != null) {
          // Answering null tells the page that no file was chosen and releases the pending
          // callback.
          activity.uploadMessage.onReceiveValue(null);
          activity.uploadMessage = null;
        }
      }
    }
  }

  private void setupTitle() {
    // Types other than 1 and 2 keep this empty title.
    String title = "";
    if (mType == 1)
      title = getString(R.string.driver_registration);
    else if (mType == 2)
      title = getString(R.string.sender_registration);

    ((TalradorWebRegistrationActivity) getActivity()).getSupportActionBar().setTitle(title);
  }

  private void setupWebView() {
    // With multiple windows on, links that open a new window reach onCreateWindow below instead of
    // loading in place.
    mWebView.getSettings().setSupportMultipleWindows(true);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
          Activity mailActivity = TalradorWebRegistrationFragment.this.getActivity();
          if (mailActivity != null) {
            // The mailto address is split into to, subject, body and cc for the email intent, and
            // returning true keeps the WebView from loading the mailto itself.
            MailTo mailTo = MailTo.parse(url);

            Intent i = TalradorContactUtils.newEmailIntent(
                mailTo.getTo(),
                mailTo.getSubject(),
                mailTo.getBody(),
                mailTo.getCc());
            mailActivity.startActivity(i);
            view.reload();
          }
          return true;
        } else {
          // Every other address is loaded into this same view.
          view.loadUrl(url);
          return false;
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failed images or scripts are ignored; only a failed main page is replaced.
        if (!request.isForMainFrame()) {
          return;
        }

        // about:blank clears the failed page before the offline page is loaded from base64 data.
        view.loadUrl("about:blank");
        // The offline page's Try Again link sets document.title to "(Refresh)", which
        // onReceivedTitle catches to rebuild the WebView and load again.
        view.loadData(Base64.encodeToString(
            (
                "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\"> <head> <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\"> <meta charset=\"utf-8\"> <title>Offline - 1</title> <style> html { background: #EAEDED; color: #4c4c4c; margin: 0; font-family: 'Roboto', sans-serif; height: 100%; } .holder { text-align: center; position: absolute; top: 50%; left: 50%; -ms-transform: translate(-50%,-50%); transform: translate(-50%,-50%); width: 400px; margin: 0px; } body { position: relative; height: 100%; margin: 0; font-size: 14px; } .oops { margin: 15px 0 3px; font-size: 18px; font-weight: bold; } .try_again { background: #00bbbb; color: #ffffff; font-weight: bold; text-decoration: none; margin: 15px 40px 0; padding: 11px 40px; border-radius: 6px; display: block; } </style> </head> <body> <div class=\"holder\"> <svg style=\"margin-left: 4px\" version=\"1.1\" id=\"Layer_1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" viewBox=\"0 0 61 72\" style=\"enable-background:new 0 0 61 72;\" xml:space=\"preserve\" height=\"70\"> <style type=\"text/css\"> .st0{fill:none;stroke:#4C4C4C;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;} </style> <g> <path class=\"st0\" d=\"M41,58.5H2 M21.5,63.8c0.4,0,0.8,0.3,0.8,0.8s-0.3,0.8-0.8,0.8s-0.8-0.3-0.8-0.8S21.1,63.8,21.5,63.8\"/> <path class=\"st0\" d=\"M41,46.5v18c0,3.3-2.7,6-6,6H8c-3.3,0-6-2.7-6-6v-57c0-3.3,2.7-6,6-6h18 M41,28.5c0.4,0,0.8,0.3,0.8,0.8 S41.4,30,41,30s-0.8-0.3-0.8-0.8S40.6,28.5,41,28.5 M41,22.5v-9\"/> <path class=\"st0\" d=\"M43.5,4.5c-0.7-1.4-2.5-1.9-3.9-1.2c-0.5,0.3-0.9,0.7-1.2,1.2L23.3,33.4c-0.5,0.9-0.4,1.9,0.1,2.7 c0.5,0.8,1.4,1.3,2.4,1.3h30.3c1,0,1.9-0.5,2.4-1.3c0.5-0.8,0.5-1.9,0.1-2.7L43.5,4.5z\"/> </g> </svg> <div class=\"oops\">Oops!</div> <div>There was an issue loading this page.</div> <a href=\"javascript:changeTitle();\" class=\"try_again\">Try Again</a> </div> <script language=\"javascript\">function changeTitle() { document.title = \"(Refresh)\" }</script></body></html>"
            ).getBytes(), Base64.NO_PADDING),
            "text/html",
            "base64"
        );
      }
    });

    mWebView.setWebChromeClient(new MyWebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        mTitle = title;
        // "(Complete)" ends registration and refreshes the profile only when a session exists;
        // "Tutorial" hides the action bar and the save draft item.
        if (title.contains("(Complete)")) {
          if (mDataManager.isSessionTokenPresent()) {
            mDataManager.loadCurrentProfile();
          }
          getActivity().finish();
        } else if (title.contains("Tutorial")) {
          hideHomeAsUpButton();
          if (mSaveDraftMenuItem != null) {
            mSaveDraftMenuItem.setVisible(false);
          }
        } else if (title.contains("(Refresh)")) {
          // Installs fresh clients and settings before reloading, so the reload after an error
          // starts from the same setup as the first load.
          setupWebView();
          loadWebPage();
        }
      }

      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The hit test extra is the tapped link's address; it is null when the tap was not on a
        // link, and then no window is opened.
        String url = view.getHitTestResult().getExtra();
        if (url == null) {
          return false;
        }
        Context context = view.getContext();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
          // The link opens in an outside app; returning false means no child WebView is created.
          context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
          toast(R.string.error_generic);
        }
        return false;
      }
    });

    // Turning off the app cache and using LOAD_NO_CACHE makes every load fetch from the network.
    mWebView.getSettings().setAppCacheEnabled(false);
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.getSettings().setJavaScriptEnabled(true);
  }

  /**
   * Adds file upload handling; mActivity is captured in the constructor, so the fragment must be
   * attached when setupWebView runs.
   */
  public class MyWebChromeClient extends WebChromeClient {
    public TalradorWebRegistrationActivity mActivity;

    public MyWebChromeClient() {
      mActivity = (TalradorWebRegistrationActivity) getActivity();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      // Only one callback may be pending, so an older one is answered with null before the new one
      // is stored.
      if (mActivity.uploadMessage != null) {
        mActivity.uploadMessage.onReceiveValue(null);
        mActivity.uploadMessage = null;
      }

      mActivity.uploadMessage = filePathCallback;
      List<String> permissionList = new ArrayList<>();

      // Only missing permissions are requested, e.g. with camera granted and storage missing, the
      // request holds storage alone.
      if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA))
        permissionList.add(Manifest.permission.CAMERA);
      if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

      if (permissionList.isEmpty()) {
        return takeOrUploadPicture(mActivity);
      } else {
        requestPermissions(permissionList.toArray(new String[permissionList.size()]), 14);
        // Returning true tells the WebView the callback will be answered later, after the
        // permission result.
        return true;
      }
    }
  }

  private void loadWebPage() {
    // Without a session the unauthenticated address loads at once; otherwise loading continues in
    // onEvent once the temporary token request answers.
    if (!mDataManager.isSessionTokenPresent()) {
      Log.d(TAG, getUrl(null));
      chooseWebsite(getUrl(null));
    } else {
      showProgressDialog(R.string.please_wait);
      mDataManager.loadTempToken();
    }
  }

  private void chooseWebsite(String url) {
    if (url == null || url.isEmpty()) {
      return;
    }
    if (mType == 1) {
      mWebView.loadUrl(url);
    } else if (mType == 2) {
      // Type 2 sends a POST body, e.g. token "abc" gives "webview=1&token=abc"; a null or empty
      // token sends "webview=1".
      String postData = TextUtils.isEmpty(mToken) ? "webview=1" : "webview=1&token=" + mToken;
      mWebView.postUrl(url, postData.getBytes());
    }
  }

  private String getUrl(String token) {
    // A null or empty token gives the unauthenticated address; type 1 appends the token to the
    // query, while type 2 returns an authenticate path and sends the token in the POST body.
    if (mType == 1) {
      return TextUtils.isEmpty(token) ? "https://drive.courier.example?webview=1" :
          "https://drive.courier.example/authenticate?webview=1&token=" + token;
    } else if (mType == 2) {
      return TextUtils.isEmpty(token) ? "https://app.courier.example" :
          "https://app.courier.example/authenticate";
    }
    return null;
  }

  private void hideHomeAsUpButton() {
    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      // Hides the whole bar and turns off the home and up buttons, so the tutorial shows no way
      // back from the bar.
      actionBar.hide();
      actionBar.setHomeButtonEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
    }
  }

  private boolean takeOrUploadPicture(TalradorWebRegistrationActivity mActivity) {
    try {
      final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      final String browserPhotosLocation = "browser-photos";
      final File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      // Photos go to DCIM/browser-photos, named by current milliseconds plus ".jpg"; the folder is
      // created if absent.
      final File storageFileDir = new File(dcimDirectory.getAbsolutePath() + File.separator
          + browserPhotosLocation);
      if (!storageFileDir.exists()) {
        storageFileDir.mkdirs();
      }
      final String capturedImageFilePath = storageFileDir.getAbsolutePath() + File.separator
          + System.currentTimeMillis() + ".jpg";
      // Kept on the activity, which receives the result of request 100, because the camera writes
      // to this EXTRA_OUTPUT path.
      mActivity.capturedImageUri = Uri.fromFile(new File(capturedImageFilePath));
      captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mActivity.capturedImageUri);
      final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
      // EXTRA_INITIAL_INTENTS puts the camera capture next to the image picker in one chooser.
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });

      // Started from the activity, so the result goes to the activity and not to this fragment.
      mActivity.startActivityForResult(chooserIntent, 100);
      return true;
    } catch (ActivityNotFoundException e) {
      // The stored callback is dropped and false is returned, so the WebView knows no chooser
      // opened.
      mActivity.uploadMessage = null;
      Toast.makeText(mActivity, "Cannot open file chooser",
          Toast.LENGTH_LONG).show();
      return false;
    }
  }

  @Override
  protected boolean registerForEvents() {
    return true;
  }

  @Override
  protected boolean usesInjection() {
    return true;
  }

  public void backPressed() {
    // While the title contains "Tutorial" back does nothing; otherwise it finishes the activity
    // without going back in the page history.
    if (!TextUtils.isEmpty(mTitle) && mTitle.contains("Tutorial"))
      return;
    getActivity().finish();
  }

  public void onEvent(LoadSsoSuccessEvent event) {
    // Closes the progress dialog that loadWebPage opened before asking for the token.
    dismissProgressDialog();
    final String token = event.getToken();
    mToken = token;
    Log.d(TAG, "Loading registration page with temporary token");
    chooseWebsite(getUrl(token));
  }

  public void onEvent(LoadSsoFailureEvent event) {
    dismissProgressDialog();
    // On failure the unauthenticated address is loaded, the same as when no session exists.
    chooseWebsite(getUrl(null));
  }
}
