/*
 * Binds the gig summary fragment's price, coverage, contact, image and payment widgets to its
 * fields, and connects one switch and four clickable views to its handlers; unbind reverses both.
 * The constructor needs a view tree that holds every listed ID, because each lookup is required
 * and type-checked. The five views that get listeners are also held here so unbind can detach
 * them, including three that exist for the fragment only as click targets. Binding is single-use,
 * and after unbind the object refuses a second call.
 */
package com.talrador.android.app.controller.creategig;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.AnimatedArrowView;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.LocationContactView;
import com.talrador.android.app.view.list.TitledPaddedTextListItemView;

import me.relex.circleindicator.CircleIndicator;

public class EditGigSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private EditGigSummaryFragment target;

  /**
   * These five fields hold the views given listeners, in the order they are bound, and unbind uses
   * them to remove those listeners.
   */
  private View view2131296499;
  private View view2131296512;
  private View view2131296520;
  private View view2131296503;
  private View view2131296523;

  public EditGigSummaryFragment_ViewBinding(final EditGigSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Text views for the insurance info and the price lines. Each lookup throws with the quoted
    // description when the ID is missing or the view is not a TextView.
    target.mInsuranceInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_insurance_info_textview, "field 'mInsuranceInfoTextView'", TextView.class);
    target.mCashForYourDriverTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_cash_for_your_driver_textview, "field 'mCashForYourDriverTextView'", TextView.class);
    target.mBookingFeeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_service_fee_textview, "field 'mBookingFeeTextView'", TextView.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_total_textview, "field 'mTotalTextView'", TextView.class);
    target.mPickupContactView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_pickup_contact_view, "field 'mPickupContactView'", LocationContactView.class);
    target.mDeliveryContactView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_delivery_contact_view, "field 'mDeliveryContactView'", LocationContactView.class);
    target.mGigSummaryView = Utils.findRequiredViewAsType(source, R.id.fragment_summary_gig_info_popupview, "field 'mGigSummaryView'", GigSummaryView.class);
    target.mGigDescriptionView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_description, "field 'mGigDescriptionView'", TitledPaddedTextListItemView.class);
    // The pager and its indicator are found by IDs named for a list item rather than for this
    // fragment, yet they are still required to be in the source tree.
    target.mGigImagesViewPager = Utils.findRequiredViewAsType(source, R.id.list_item_viewpager_with_indicator_viewpager, "field 'mGigImagesViewPager'", ViewPager.class);
    target.mGigImagesViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.list_item_viewpager_with_indicator_indicator, "field 'mGigImagesViewPagerIndicator'", CircleIndicator.class);
    target.mPriceBreakdownLabelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_price_breakdown_label_textview, "field 'mPriceBreakdownLabelTextView'", TextView.class);
    target.mLabelArrowView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_price_breakdown_label_arrowview, "field 'mLabelArrowView'", AnimatedArrowView.class);
    target.mPriceBreakdownLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_price_breakdown_layout, "field 'mPriceBreakdownLinearLayout'", LinearLayout.class);
    // Looked up as a plain View so one reference serves both the field and the listener; castView
    // then verifies that it is a Switch.
    view = Utils.findRequiredView(source, R.id.fragment_create_gig_summary_additional_coverage_switch, "field 'mAdditionalCoverageSwitch' and method 'onAdditionalCoverageSwitchCheckChange'");
    target.mAdditionalCoverageSwitch = Utils.castView(view, R.id.fragment_create_gig_summary_additional_coverage_switch, "field 'mAdditionalCoverageSwitch'", Switch.class);
    view2131296499 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAdditionalCoverageSwitchCheckChange(isChecked);
      }
    });
    // Layouts and texts around the coverage switch and the declared value are bound as plain
    // fields with no listeners.
    target.mAdditionalCoverageSwitchLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_additional_coverage_switch_layout, "field 'mAdditionalCoverageSwitchLinearLayout'", LinearLayout.class);
    target.mDeclaredValueLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_declared_value_linearlayout, "field 'mDeclaredValueLinearLayout'", LinearLayout.class);
    target.mAdditionalCoverageLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_additional_coverage_layout, "field 'mAdditionalCoverageLinearLayout'", LinearLayout.class);
    target.mAdditionalCoverageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_additional_coverage_textview, "field 'mAdditionalCoverageTextView'", TextView.class);
    target.mDeclaredValueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_declared_value_textview, "field 'mDeclaredValueTextView'", TextView.class);
    target.mExtraCompensationTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_extra_compensation_title_textview, "field 'mExtraCompensationTitleTextView'", TextView.class);
    // The extra compensation button is both a field and a click target, unlike the three
    // click-only views bound further down.
    view = Utils.findRequiredView(source, R.id.fragment_create_gig_summary_extra_compensation_button, "field 'mExtraCompensationButton' and method 'onAddExtraCompensationClick'");
    target.mExtraCompensationButton = Utils.castView(view, R.id.fragment_create_gig_summary_extra_compensation_button, "field 'mExtraCompensationButton'", Button.class);
    view2131296512 = view;
    // Rapid repeat clicks are dropped until the debouncing listener re-enables clicks on the main
    // thread, so one tap adds at most one compensation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddExtraCompensationClick();
      }
    });
    // Payment, credit and payment-method views are bound as fields only; their visibility and text
    // are left to the fragment.
    target.mExtraCompensationAmountTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_extra_compensation_amount_textview, "field 'mExtraCompensationAmountTextView'", TextView.class);
    target.mPaymentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_payment_linearlayout, "field 'mPaymentLayout'", LinearLayout.class);
    target.mAvailableCreditLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_available_credit_relativelayout, "field 'mAvailableCreditLayout'", RelativeLayout.class);
    target.mPaymentMethodLayout = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_payment_method_linearlayout, "field 'mPaymentMethodLayout'", LinearLayout.class);
    target.mAvailableCreditTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_available_credit_amount_textview, "field 'mAvailableCreditTextView'", TextView.class);
    target.mPaymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_summary_payment_method_textview, "field 'mPaymentMethodTextView'", TextView.class);
    // The price breakdown label layout, the available credit button and the promo code button are
    // bound only to methods. The fields that store them are the only references kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.fragment_create_gig_summary_price_breakdown_label_layout, "method 'onPriceBreakdownLabelClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPriceBreakdownLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_gig_summary_available_credit_button, "method 'onAvailableCreditButtonClick'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvailableCreditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_gig_summary_redeem_promo_code_button, "method 'onRedeemPromoCodeButtonClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRedeemPromoCodeButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the fields below can still be nulled while a
    // repeat call fails at the null check.
    EditGigSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, including the switch and button fields
    // that also carry listeners.
    target.mInsuranceInfoTextView = null;
    target.mCashForYourDriverTextView = null;
    target.mBookingFeeTextView = null;
    target.mTotalTextView = null;
    target.mPickupContactView = null;
    target.mDeliveryContactView = null;
    target.mGigSummaryView = null;
    target.mGigDescriptionView = null;
    target.mGigImagesViewPager = null;
    target.mGigImagesViewPagerIndicator = null;
    target.mPriceBreakdownLabelTextView = null;
    target.mLabelArrowView = null;
    target.mPriceBreakdownLinearLayout = null;
    target.mAdditionalCoverageSwitch = null;
    target.mAdditionalCoverageSwitchLinearLayout = null;
    target.mDeclaredValueLinearLayout = null;
    target.mAdditionalCoverageLinearLayout = null;
    target.mAdditionalCoverageTextView = null;
    target.mDeclaredValueTextView = null;
    target.mExtraCompensationTitleTextView = null;
    target.mExtraCompensationButton = null;
    target.mExtraCompensationAmountTextView = null;
    target.mPaymentLayout = null;
    target.mAvailableCreditLayout = null;
    target.mPaymentMethodLayout = null;
    target.mAvailableCreditTextView = null;
    target.mPaymentMethodTextView = null;

    ((CompoundButton) view2131296499).setOnCheckedChangeListener(null);
    view2131296499 = null;
    // Each removed click listener had captured target, so leaving one would keep the fragment
    // reachable from its view.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
