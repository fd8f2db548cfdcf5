/*
 * Collects an expense amount typed into an EnterAmountView and returns it to the calling activity.
 * The view reports each change to onAmountChanged, which parses the text, shows or hides the error
 * text and recomputes whether submit is allowed. onCheckChange repeats the submit check when the
 * checkbox toggles, using the stored mAmount. onSubmitClick puts mAmount into the activity result
 * and finishes the activity.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.view.pincode.EnterAmountView;

public class ExpenseDetailFragment extends TalradorFragment implements
  EnterAmountView.AmountChangedWatcher {

  /**
   * Entered value divided by 100, or 0 while the field is empty; it is shared by the amount,
   * checkbox and submit handlers.
   */
  private float mAmount;
  @BindView(R.id.fragment_expense_detail_enteramountview)
  protected EnterAmountView mEnterAmountView;

  @BindView(R.id.fragment_expense_detail_error_textview)
  protected TextView mErrorTextView;

  @BindView(R.id.fragment_expense_detail_submit_button)
  protected Button mSubmitButton;

  @BindView(R.id.fragment_expense_detail_checkbox)
  protected CheckBox mCheckBox;

  public ExpenseDetailFragment() {
    super();
  }

  public static ExpenseDetailFragment newInstance() {
    return new ExpenseDetailFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater,
    ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_expense_detail, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    // The watcher is registered only after binding, so onAmountChanged never runs against unbound
    // views.
    mEnterAmountView.setAmountChangedWatcher(this);
    return view;
  }

  @Override public void onAmountChanged(String newAmount) {
    boolean amountValid = false;
    if (TextUtils.isEmpty(newAmount)) {
      mAmount = 0;
      mErrorTextView.setVisibility(View.INVISIBLE);
    } else {
      // the entered amount is in cents
      mAmount = Float.valueOf(newAmount)/100;
      // Worked example: "1250" gives 12.5, which shows the error and leaves submit disabled; "999"
      // gives 9.99, which is valid. Exactly 10.0 is accepted.
      mErrorTextView.setVisibility(mAmount > 10 ? View.VISIBLE : View.INVISIBLE);
      amountValid = (mAmount > 0 && mAmount <= 10);
    }
    // Submit needs both the checked box and an amount in the range (0, 10].
    mSubmitButton.setEnabled(mCheckBox.isChecked() && amountValid);
  }

  @OnCheckedChanged(R.id.fragment_expense_detail_checkbox)
  protected void onCheckChange(boolean isChecked) {
    // The checkbox event does not carry the amount, so the last stored mAmount is tested again.
    boolean amountValid = (mAmount > 0 && mAmount <= 10);
    mSubmitButton.setEnabled(isChecked && amountValid);
  }

  @OnClick(R.id.fragment_expense_detail_submit_button)
  protected void onSubmitClick() {
    hideKeyboard();
    Intent extras = new Intent();
    Bundle b = new Bundle();
    // The caller reads the float back from the result intent under this key.
    b.putFloat("ExpenseDetailFragment.ExpenseAmount", mAmount);
    extras.putExtras(b);
    getActivity().setResult(Activity.RESULT_OK, extras);
    getActivity().finish();
  }
}
