/*
 * Plain alert dialog that shows one message with an OK button. newInstance stores the message in
 * the fragment arguments, which onCreateDialog reads back. The start and stop callbacks report the
 * fragment to New Relic's gesture observer.
 */
package com.talrador.android.app.controller.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * general AlertDialog message
 */
@Instrumented
public class ErrorDialogFragment extends DialogFragment implements TraceFieldInterface {
  private static final String KEY_MESSAGE = "ErrorDialogFragmentMessage";

  public static ErrorDialogFragment newInstance(String message) {
    Bundle args = new Bundle();
    // Keeping the message in the arguments Bundle lets it be restored when the system recreates
    // the fragment.
    args.putString(KEY_MESSAGE, message);

    ErrorDialogFragment fragment = new ErrorDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(getArguments().getString(KEY_MESSAGE))
        .setPositiveButton(android.R.string.ok, (dialog, id) -> { });
    return builder.create();
  }


  /**
   * New Relic
   */
  @Override
  public void onStart() {
    super.onStart();
    GestureObserver.getInstance().onActivityOrFragmentStarted(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    GestureObserver.getInstance().onActivityOrFragmentStopped(this);
  }

  @Override
  public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
  }
}
