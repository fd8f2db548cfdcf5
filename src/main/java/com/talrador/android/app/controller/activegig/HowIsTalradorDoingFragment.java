/*
 * Shows a four-choice dialog asking how the app is doing, sends an analytics event for the answer
 * and then branches. Great opens RateTalradorFragment, okay and poor both open
 * SendFeedbackFragment, and never-again stores that answer in preferences and finishes the host
 * activity. The analytics and preference fields are filled by the matching inject adapter. The
 * buttons are bound inside onCreateDialog, which keeps the returned unbinder in mUnbinder.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import javax.inject.Inject;

public class HowIsTalradorDoingFragment extends TalradorDialogFragment {
  @Inject protected PreferenceStore mSharedPreference;
  @Inject protected MixpanelAnalyticsManager mMixpanelAnalyticsManager;
  @BindView(R.id.fragment_dialog_how_is_talrador_doing_great)
  protected Button great;
  @BindView(R.id.fragment_dialog_how_is_talrador_doing_okay)
  protected Button okay;
  @BindView(R.id.fragment_dialog_how_is_talrador_doing_poor)
  protected Button poor;
  @BindView(R.id.fragment_dialog_how_is_talrador_doing_never_again)
  protected Button neverAgain;

  /**
   * Takes no arguments and sets none, so the dialog needs no input to show.
   */
  public static HowIsTalradorDoingFragment newInstace() {
    HowIsTalradorDoingFragment fragment = new HowIsTalradorDoingFragment();
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    // Inflated with a null parent because the AlertDialog supplies its own container. The view is
    // bound before setView, so the buttons already have click handlers when the dialog appears.
    View view = inflater.inflate(R.layout.fragment_dialog_how_is_talrador_doing, null);
    mUnbinder = ButterKnife.bind(this, view);
    builder.setView(view)
        .setCancelable(true);
    return builder.create();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected boolean usesInjection() {
    return true;
  }

  @OnClick(R.id.fragment_dialog_how_is_talrador_doing_great)
  public void onGreatButton(View view) {
    mMixpanelAnalyticsManager.sendSimpleEvent("RTG talrador great");
    // The follow-up is added by tag with no container, so it shows as its own dialog. It goes
    // through the activity's fragment manager, not this fragment's, so it stays after this dialog
    // is dismissed.
    RateTalradorFragment dialog = RateTalradorFragment.newInstace();
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .add(dialog, "RateTalradorFragment")
        .commit();
    // dismissAllowingStateLoss still dismisses after the activity has saved its state, where plain
    // dismiss would throw.
    dismissAllowingStateLoss();
  }

  @OnClick(R.id.fragment_dialog_how_is_talrador_doing_okay)
  public void onOkayButton(View view) {
    mMixpanelAnalyticsManager.sendSimpleEvent("RTG talrador okay");
    // Okay and poor open the same follow-up dialog with the same tag and differ only in the event
    // name sent.
    SendFeedbackFragment dialog = SendFeedbackFragment.newInstace();
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .add(dialog, "SendFeedbackFragment")
        .commit();
    dismissAllowingStateLoss();
  }

  @OnClick(R.id.fragment_dialog_how_is_talrador_doing_poor)
  public void onPoorButton(View view) {
    mMixpanelAnalyticsManager.sendSimpleEvent("RTG talrador poor");
    SendFeedbackFragment dialog = SendFeedbackFragment.newInstace();
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .add(dialog, "SendFeedbackFragment")
        .commit();
    dismissAllowingStateLoss();
  }

  @OnClick(R.id.fragment_dialog_how_is_talrador_doing_never_again)
  public void onNeverAgainButton(View view) {
    mMixpanelAnalyticsManager.sendSimpleEvent("RTG talrador dont ask");
    // The preference is written before the activity is finished, so the answer is kept even though
    // the screen closes next.
    mSharedPreference.updateRatingDialog("never again");
    getActivity().finish();
    dismissAllowingStateLoss();
  }
}
