package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.SupportTextUtils;

/**
 * View for requesting the OBO to add Additional Insurance.
 */
public class AdditionalInsuranceView extends LinearLayout {

  @BindView(R.id.view_additional_insurance_title_textview)
  TextView mTitleTextView;

  @BindView(R.id.view_additional_insurance_cost_textview)
  TextView mCostTextView;

  @BindView(R.id.view_additional_insurance_add_insurance_button)
  Button mAddInsuranceButton;

  private ButtonClickCallbacks mCallbacks;

  /**
   * Sets the callbacks notified when the add insurance button or the cost text is clicked.
   *
   * @param callbacks The callbacks to notify, or null to stop notifying.
   */
  public void setButtonClickCallbacks(final ButtonClickCallbacks callbacks) {
    mCallbacks = callbacks;
  }

  protected AdditionalInsuranceView() {
    super(null);
  }

  public AdditionalInsuranceView(Context context) {
    super(context);
  }

  public AdditionalInsuranceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the price that {@link AdditionalInsuranceView} displays.
   *
   * @param price The price displayed.
   */
  public void setPrice(final float price) {
    // A zero or negative price shows the add button and hides the cost. A positive price hides the
    // button and shows the cost.
    if (price <= 0.0f) {
      toggleButtonVisibilityOn(true);
    } else {
      toggleButtonVisibilityOn(false);
      setPriceString(price);
    }
  }

  /**
   * Sets the title of the  {@link AdditionalInsuranceView} with the correct insurance price.
   */
  public void setTitle(final float extendedPrice) {
    // The formatted extended price is inserted into an HTML string resource, so the title may
    // carry markup.
    final String extendedPriceString = TalradorNumberUtils.formatAllowedDeclaredValue(extendedPrice);
    mTitleTextView.setText(SupportTextUtils
      .fromHtml(getContext().getString(R.string.additional_insurance_title, extendedPriceString)));
  }

  private void setPriceString(final float price) {
    // ensuring cost is displayed as non fractional amount cutting off anything after a decimal.
    final float priceWithoutFractionalQuantity = (float) Math.floor(price);
    // For example 24.75 is shown as 24, never rounded up to 25.
    final String formattedCost = TalradorNumberUtils.formatPrice(priceWithoutFractionalQuantity);
    mCostTextView.setText(formattedCost);
  }

  /**
   * The button and the cost text fire the same callback, so the cost stays tappable when it
   * replaces the button.
   */
  @OnClick(
    {
      R.id.view_additional_insurance_add_insurance_button,
      R.id.view_additional_insurance_cost_textview
    })
  protected void onButtonClick() {
    // While no callbacks are set, clicks do nothing.
    if (mCallbacks != null) {
      mCallbacks.onAdditionalInsuranceButtonClicked();
    }
  }

  /**
   * true shows the button and hides the cost. false does the reverse, so exactly one of the two is
   * visible afterwards.
   */
  private void toggleButtonVisibilityOn(final boolean toggle) {
    if (toggle) {
      mAddInsuranceButton.setVisibility(VISIBLE);
      mCostTextView.setVisibility(GONE);
    } else {
      mAddInsuranceButton.setVisibility(GONE);
      mCostTextView.setVisibility(VISIBLE);
    }
  }

  /**
   * Callbacks to notify listeners of {@link AdditionalInsuranceView} of button clicks.
   */
  public interface ButtonClickCallbacks {
    void onAdditionalInsuranceButtonClicked();
  }
}
