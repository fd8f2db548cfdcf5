/*
 * Base activity that locks screens to portrait and injects @Inject fields in onCreate when a
 * subclass opts in through usesInjection. It reports resume and pause to TalradorApplication and
 * offers short snackbar helpers.
 */
package com.talrador.android.app.controller.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.View;

import com.talrador.android.app.TalradorApplication;
import com.talrador.android.app.util.TalradorInjectionUtils;

public class TalradorActivity extends BaseActivity {

  private final String TAG = "Talrador:" + this.getClass().getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //noinspection ResourceType
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // inject the @Inject fields of this activity
    if (usesInjection()) {
      // This runs after super.onCreate, so injected fields are ready for any code a subclass runs
      // after calling super.onCreate.
      TalradorInjectionUtils.injectClass(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    TalradorApplication.activityResumed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    TalradorApplication.activityPaused();
  }

  protected void showSnackBar(int stringResId, View container) {
    showSnackBar(getString(stringResId), container);
  }

  protected void showSnackBar(String displayString, View container) {
    Snackbar snackbar = Snackbar.make(container, displayString, Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  @Override
  protected boolean checkConnectivity() {
    // Always treated as connected
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Returning true lets the menu be displayed; super is not called.
    return true;
  }

  protected boolean usesInjection() {
    return false;
  }
}
