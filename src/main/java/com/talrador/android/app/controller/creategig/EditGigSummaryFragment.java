/*
 * Shows the last step of the gig wizard, a read-only summary of the gig with its price, insurance
 * option, contacts, photos and payment method, and starts posting the gig. Going current
 * (onCurrent) asks DataManager for a price once, and the pricing, insurance and terms-version
 * events that come back update the shared fields mYouPayAmount, mAdditionalInsuranceFee, mDistance
 * and mAcceptedVersion. updateUI redraws everything from the wizard's GigDetail. Posting first
 * checks the profile, then may open registration dialogs, a login screen or the pet terms screen;
 * the activity results then lead back into the wizard's send methods.
 */
package com.talrador.android.app.controller.creategig;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.promotions.RedeemCodeActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.ImageViewPagerAdapter;
import com.talrador.android.app.data.event.AddExtraCompensationEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GetTermsVersionSuccessEvent;
import com.talrador.android.app.data.event.PriceGigSuccessEvent;
import com.talrador.android.app.data.event.PriceInsuranceFailureEvent;
import com.talrador.android.app.data.event.PriceInsuranceSuccessEvent;
import com.talrador.android.app.data.event.analytics.gigs.AddInsuranceAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.PostGigAnalyticEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.DebitAccount;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.LineItem;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Pricing;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.util.SupportTextUtils;
import com.talrador.android.app.view.AnimatedArrowView;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.LocationContactView;
import com.talrador.android.app.view.list.TitledPaddedTextListItemView;

import io.branch.referral.Branch;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Wizard page whose state lives mostly in mEditGigWizard (from EditGigWizardFragment); the fields
 * below hold only the pricing figures needed to rebuild the total shown.
 */
public class EditGigSummaryFragment extends EditGigWizardFragment {

    @BindView(R.id.fragment_create_gig_summary_description)
    protected TitledPaddedTextListItemView mGigDescriptionView;

    @BindView(R.id.list_item_viewpager_with_indicator_viewpager)
    protected ViewPager mGigImagesViewPager;

    @BindView(R.id.list_item_viewpager_with_indicator_indicator)
    protected CircleIndicator mGigImagesViewPagerIndicator;

    @BindView(R.id.fragment_summary_gig_info_popupview)
    protected GigSummaryView mGigSummaryView;

    @BindView(R.id.fragment_create_gig_summary_pickup_contact_view)
    protected LocationContactView mPickupContactView;

    @BindView(R.id.fragment_create_gig_summary_delivery_contact_view)
    protected LocationContactView mDeliveryContactView;

    @BindView(R.id.fragment_create_gig_summary_extra_compensation_button)
    protected Button mExtraCompensationButton;

    @BindView(R.id.fragment_create_gig_summary_extra_compensation_title_textview)
    protected TextView mExtraCompensationTitleTextView;

    @BindView(R.id.fragment_create_gig_summary_extra_compensation_amount_textview)
    protected TextView mExtraCompensationAmountTextView;

    @BindView(R.id.fragment_create_gig_summary_price_breakdown_label_textview)
    protected TextView mPriceBreakdownLabelTextView;

    @BindView(R.id.fragment_create_gig_summary_cash_for_your_driver_textview)
    protected TextView mCashForYourDriverTextView;

    @BindView(R.id.fragment_create_gig_summary_service_fee_textview)
    protected TextView mBookingFeeTextView;

    @BindView(R.id.fragment_create_gig_summary_additional_coverage_switch)
    protected Switch mAdditionalCoverageSwitch;

    @BindView(R.id.fragment_create_gig_summary_additional_coverage_layout)
    protected LinearLayout mAdditionalCoverageLinearLayout;

    @BindView(R.id.fragment_create_gig_summary_additional_coverage_textview)
    protected TextView mAdditionalCoverageTextView;

    @BindView(R.id.fragment_create_gig_summary_additional_coverage_switch_layout)
    protected LinearLayout mAdditionalCoverageSwitchLinearLayout;

    @BindView(R.id.fragment_create_gig_summary_total_textview)
    protected TextView mTotalTextView;

    @BindView(R.id.fragment_create_gig_summary_price_breakdown_label_arrowview)
    protected AnimatedArrowView mLabelArrowView;

    @BindView(R.id.fragment_create_gig_summary_payment_linearlayout)
    protected LinearLayout mPaymentLayout;

    @BindView(R.id.fragment_create_gig_summary_payment_method_textview)
    protected TextView mPaymentMethodTextView;

    @BindView(R.id.fragment_create_gig_summary_payment_method_linearlayout)
    protected LinearLayout mPaymentMethodLayout;

    @BindView(R.id.fragment_create_gig_summary_available_credit_relativelayout)
    protected RelativeLayout mAvailableCreditLayout;

    @BindView(R.id.fragment_create_gig_summary_available_credit_amount_textview)
    protected TextView mAvailableCreditTextView;

    @BindView(R.id.fragment_create_gig_summary_declared_value_textview)
    protected TextView mDeclaredValueTextView;

    @BindView(R.id.fragment_create_gig_summary_declared_value_linearlayout)
    protected LinearLayout mDeclaredValueLinearLayout;

    @BindView(R.id.fragment_create_gig_summary_insurance_info_textview)
    protected TextView mInsuranceInfoTextView;

    @BindView(R.id.fragment_create_gig_summary_price_breakdown_layout)
    protected LinearLayout mPriceBreakdownLinearLayout;

    @Inject
    protected Branch mBranch;

    @Inject
    protected DataManager mDataManager;

    /**
     * Set by updateUI from the gig's pricing; when true, PriceGigSuccessEvent adds
     * mExtraCompensation onto the total.
     */
    private boolean mHasExtraCompensation;

    /**
     * Total in whole currency units, truncated from the priced float total; it always includes the
     * insurance fee, which is subtracted only for display when the coverage switch is off.
     */
    private int mYouPayAmount;
    private float mExtraCompensation;
    /**
     * Zero until a price event arrives, which is why updateUI skips setDistance while it is 0.
     */
    private float mDistance;
    /**
     * Last quoted insurance fee, kept so PriceInsuranceSuccessEvent can swap the old fee for the
     * new one inside mYouPayAmount.
     */
    private float mAdditionalInsuranceFee;
    /**
     * Version of the pet terms the user has accepted; stays 0 until GetTermsVersionSuccessEvent
     * arrives, so any positive version read from the terms page counts as newer.
     */
    private float mAcceptedVersion;

    private boolean mCollapsePriceBreakdown = true;

    /**
     * Original text colors of the payment method label, restored for cards because the PayPal case
     * recolors the same TextView.
     */
    private ColorStateList mPaymentMethodDefaultColors;

    /**
     * True until the first PriceGigSuccessEvent, so the price is requested each time the page
     * becomes current until one arrives.
     */
    private boolean mGigNeedsPricing;
    /**
     * Set in attemptPostGig and read by showStartRegistrationDialog to decide whether to add the
     * login button.
     */
    private Profile mProfile;

    public static EditGigSummaryFragment newInstance() {

        return new EditGigSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The summary has nothing left to fill in, so the next button is enabled from the start.
        mNextEnabled = true;
        mGigNeedsPricing = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_create_gig_summary, container, false);
        mUnbinder = ButterKnife.bind(this, layout);
        // Must run after ButterKnife.bind, since the TextView is null until bound.
        mPaymentMethodDefaultColors = mPaymentMethodTextView.getTextColors();

        setValidationListener();

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The result comes back as GetTermsVersionSuccessEvent and fills mAcceptedVersion, which
        // the pet terms check compares against.
        mDataManager.getAcceptedTermsVersion();

        if (isCurrentFragment()) {
            onCurrent();
        }
    }

    /**
     * Also fires when updateUI calls setChecked and the state changes, so the wizard's decline
     * flag and the shown total follow the switch either way.
     */
    @OnCheckedChanged(R.id.fragment_create_gig_summary_additional_coverage_switch)
    protected void onAdditionalCoverageSwitchCheckChange(boolean show) {
        // Switch on means coverage is taken, so decline is stored as the inverse.
        mEditGigWizard.setDeclineInsurance(!show);

        String totalPriceString;

        if (show) {
            totalPriceString = TalradorNumberUtils.formatPriceWithoutCurrencySymbol(mYouPayAmount);
            mAdditionalCoverageLinearLayout.setVisibility(View.VISIBLE);
            mAdditionalCoverageSwitch.setText(SupportTextUtils.fromHtml(getAdditionalCoverageTitle(mAdditionalInsuranceFee)));
            EventHelper.postEvent(new AddInsuranceAnalyticEvent());
        } else {
            // mYouPayAmount already holds the fee, so it is taken out here; both parts are
            // truncated, e.g. 45 - (int) 6.9 shows 39.
            totalPriceString = TalradorNumberUtils.formatPriceWithoutCurrencySymbol(mYouPayAmount -
                    (int) mAdditionalInsuranceFee);
            mTotalTextView.setText(totalPriceString);
            mAdditionalCoverageSwitch.setText(getString(R.string.additional_coverage));
            mAdditionalCoverageLinearLayout.setVisibility(View.GONE);
        }

        mTotalTextView.setText(totalPriceString);
    }

    @OnClick(R.id.fragment_create_gig_summary_price_breakdown_label_textview)
    protected void onPriceBreakdownLabelClick() {
        // Toggles the breakdown; arrow state 1 goes with the expanded list and 0 with the
        // collapsed one.
        if (mCollapsePriceBreakdown) {
            mLabelArrowView.setState(1, true);
            mPriceBreakdownLinearLayout.setVisibility(View.VISIBLE);
            mCollapsePriceBreakdown = false;
        } else {
            mLabelArrowView.setState(0, true);
            mPriceBreakdownLinearLayout.setVisibility(View.GONE);
            mCollapsePriceBreakdown = true;
        }
    }

    @OnClick(R.id.fragment_create_gig_summary_extra_compensation_button)
    protected void onAddExtraCompensationClick() {
        EventHelper.postEvent(new AddExtraCompensationEvent());
    }

    @OnClick(R.id.fragment_create_gig_summary_available_credit_relativelayout)
    protected void onAvailableCreditButtonClick() {
        showAvailableCreditDialog();
    }

    @OnClick(R.id.fragment_create_gig_summary_redeem_promocode_relativelayout)
    protected void onRedeemPromoCodeButtonClick() {
        startActivity(RedeemCodeActivity.newIntent(getActivity()));
    }

    /**
     * Pricing is requested only while mGigNeedsPricing is true and a gig exists; updateUI then
     * draws what is already known, and the price event fills in totals later.
     */
    @Override
    public void onCurrent() {
        super.onCurrent();

        if (mGigNeedsPricing) {
            GigDetail gig = mEditGigWizard.getGigDetail();

            if (gig != null) {
                mDataManager.loadGigPrice(gig);
            }
        }

        mEditGigWizard.updatePostGigButton();

        updateUI();
    }

    /**
     * Request codes used here: 4 start-registration dialog, 7 registration activity, 5 pet terms
     * screen, 6 credits dialog, 8 manager registration dialog; anything else goes to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Registration dialog shown to a user without a profile
            case 4: {
                if (resultCode == Activity.RESULT_OK) {

                    // The locally saved draft is passed along (attemptPostGig saved it just before
                    // showing the dialog) so registration can carry it.
                    Intent intent = BasicUserRegistrationActivity.newIntent(getActivity(), true);
                    intent.putExtra("RegistrationActivity.DraftStartedOnRegistration",
                            mDataManager.getLatestLocallySavedGig());

                    startActivityForResult(intent, 7);

                } else if (resultCode == -3) {
                    startActivity(LoginActivity.newIntent(
                            getActivity(),
                            3,
                            mDataManager.getLatestLocallySavedGig()));
                }

                break;
            }

            // Returned from user registration
            case 7: {

                if (resultCode == Activity.RESULT_OK) {
                    mEditGigWizard.sendCompleteGigToServer();
                }

                break;
            }

            // Returned from the pet terms of service screen
            case 5: {
                if (resultCode == Activity.RESULT_OK) {

                    // The accepted version comes back in the result extras, defaulting to 0 when
                    // missing, and is stored under the "pet" type before sending again.
                    float version = data.getExtras().getFloat("PetTocFragment.TocVersion", 0.0f);
                    mDataManager.createAcceptedTermsVersion("pet", version);
                    mEditGigWizard.sendCompleteGigToServerChecker();
                }

                break;
            }

            // Available credits dialog
            case 6: {
                break;
            }

            // Manager registration dialog
            case 8: {
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(TalradorWebRegistrationActivity.newIntent(getActivity(), 2));
                }

                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public int nextText() {
        return mEditGigWizard.getSubmitButtonText();
    }

    @Override
    public boolean next() {
        // Posting may first open dialogs or other activities, and each path later reaches a send
        // call on the wizard; the fragment returns false in all cases.
        attemptPostGig();

        return false;
    }

    @Override
    public void updateUI() {

        GigDetail gig = mEditGigWizard.getGigDetail();

        if (gig == null) {
            return;
        }

        // Gigs in a finished state (canceled, expired, delivered) have their status cleared, so
        // the summary shows them as a new gig.
        if (gig.getStatus() == GigSummary.Status.CANCELED
                || gig.getStatus() == GigSummary.Status.EXPIRED
                || gig.getStatus() == GigSummary.Status.DELIVERED) {
            gig.setStatus(null);
        }

        gig.setManagerProfileLite(mDataManager.getCurrentProfile());
        mGigSummaryView.setGigSummary(gig, false, false, false);
        mGigSummaryView.hidePrice();

        if (mDistance != 0.0f) {
            mGigSummaryView.setDistance(mDistance);
        }

        mGigDescriptionView.setDescriptionText(gig.getDescription());

        String pickupContact;
        if (mEditGigWizard.isPickupContactSelf()) {
            // A profile id of 0 means unset; the current user's id is filled in when the contact
            // is the user.
            if (gig.getPickupContact().getProfileId() == 0) {
                gig.getPickupContact().setProfileId(mDataManager.getCurrentProfileId());
            }

            pickupContact = getString(R.string.location_contact_self);
        } else {
            pickupContact = getContactString(gig.getPickupContact());
        }

        mPickupContactView.setInfoTextView(pickupContact);

        if (!gig.getPickupContact().isAnonymous()) {
            mPickupContactView.setTitleTextView(R.string.person_at_pickup_location);
        }

        String deliveryContact;
        if (mEditGigWizard.isDeliveryContactSelf()) {
            if (gig.getDeliveryContact().getProfileId() == 0) {
                gig.getDeliveryContact().setProfileId(mDataManager.getCurrentProfileId());
            }

            deliveryContact = getString(R.string.location_contact_self);
        } else {
            deliveryContact = getContactString(gig.getDeliveryContact());
        }

        mDeliveryContactView.setInfoTextView(deliveryContact);

        if (!gig.getDeliveryContact().isAnonymous()) {
            mDeliveryContactView.setTitleTextView(R.string.person_at_delivery_location);
        }

        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(mEditGigWizard.getPhotoUris());
        mGigImagesViewPager.setAdapter(adapter);
        mGigImagesViewPagerIndicator.setViewPager(mGigImagesViewPager);

        // Insurance is on unless the gig declines it; a change here fires
        // onAdditionalCoverageSwitchCheckChange.
        mAdditionalCoverageSwitch.setChecked(!gig.isDeclineInsurance());
        mDeclaredValueTextView.setText(getPriceString(mEditGigWizard.getDeclaredValue()));

        // The coverage switch is shown only for declared values above 500; 500 itself hides it.
        if (mEditGigWizard.getDeclaredValue() <= 500.0f) {
            mAdditionalCoverageSwitchLinearLayout.setVisibility(View.GONE);
        } else {
            mAdditionalCoverageSwitchLinearLayout.setVisibility(View.VISIBLE);
        }

        // Pet gigs override the insurance rules: declared value and switch are hidden and coverage
        // is unchecked, which via the switch handler marks insurance declined.
        if (gig.getCategory() == FilterManager.Category.PET) {
            mInsuranceInfoTextView.setText(R.string.you_pay_info_message_pet);
            mDeclaredValueLinearLayout.setVisibility(View.GONE);
            mAdditionalCoverageSwitchLinearLayout.setVisibility(View.GONE);
            mAdditionalCoverageSwitch.setChecked(false);
        }

        Pricing pricing = gig.getPricing();

        mHasExtraCompensation = (pricing != null && pricing.hasExtraCompensation());

        // With extra compensation its amount and description are shown in place of the add button;
        // mExtraCompensation is kept for the total in the price event.
        if (mHasExtraCompensation) {
            LineItem extraCompensation = pricing.getExtraCompensation();

            mExtraCompensation = extraCompensation.getAmount();

            mExtraCompensationButton.setVisibility(View.GONE);
            mExtraCompensationTitleTextView.setText(extraCompensation.getDescription());
            mExtraCompensationAmountTextView.setVisibility(View.VISIBLE);
            mExtraCompensationAmountTextView.setText(TalradorNumberUtils.formatPrice(mExtraCompensation));

        } else {
            mExtraCompensationTitleTextView.setText(getText(R.string.gig_summary_extra_compensation_helper_text));
            mExtraCompensationButton.setVisibility(View.VISIBLE);
            mExtraCompensationAmountTextView.setVisibility(View.GONE);
        }

        // Payment and credit rows are shown only with a session token; without one the whole
        // payment block is hidden.
        if (mDataManager.isSessionTokenPresent()) {
            mPaymentLayout.setVisibility(View.VISIBLE);

            // Credits come from Branch's referral balance; a zero balance hides the row.
            if (mBranch.getCredits() != 0) {
                mAvailableCreditLayout.setVisibility(View.VISIBLE);
                mAvailableCreditTextView.setText(TalradorNumberUtils.formatCredits(mBranch.getCredits()));
            } else {
                mAvailableCreditLayout.setVisibility(View.GONE);
            }

            Profile profile = mDataManager.getCurrentProfile();

            if (profile.hasDebitAccount()) {
                mPaymentMethodLayout.setVisibility(View.VISIBLE);

                DebitAccount debit = profile.getPreferredDebitAccount();

                switch (debit.getAccountType()) {
                    case CREDIT_CARD:
                        String cardType = debit.getCardType().getPrettyName();

                        // Falls back to a generic label when the card type has no display name.
                        if (TextUtils.isEmpty(cardType)) {
                            cardType = getString(R.string.credit_card);
                        }

                        String lastDigits = debit.getLastDigits();

                        mPaymentMethodTextView.setText(getString(R.string.payment_method_detail, cardType, lastDigits));
                        mPaymentMethodTextView.setTextColor(mPaymentMethodDefaultColors);

                        break;

                    case PAYPAL:
                        String payPal = getString(R.string.paypal);
                        debit.getAccountLoginEmail();

                        mPaymentMethodTextView.setText(payPal);
                        mPaymentMethodTextView.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.paypal_blue));
                        break;

                    default:
                        break;
                }

            } else {
                mPaymentMethodLayout.setVisibility(View.GONE);
            }
        } else {
            mPaymentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSyncCreateGigWizard() {
        // Pushes the integer total, which includes the insurance fee whatever the switch state,
        // and the distance into the wizard.
        mEditGigWizard.setPrice(mYouPayAmount);
        mEditGigWizard.setDistance(mDistance);
    }

    @Override
    protected void sendMixPanelSaveEvent() {
        mMixpanelManager.sendStringEvent("gig saved", "gig stage saved at", "Create Gig Estimate");
    }

    /**
     * Handles the gig price result: fills the fee rows, rebuilds mYouPayAmount and the total, and
     * stops further price requests.
     */
    public void onEvent(PriceGigSuccessEvent event) {
        dismissProgressDialog();

        mGigNeedsPricing = false;
        GigDetail gig = mEditGigWizard.getGigDetail();

        mGigSummaryView.setGigSummary(gig, false, false, false);
        mGigSummaryView.hidePrice();

        String cashForYourDriver = TalradorNumberUtils.formatPrice(event.getTalradorLove());
        mCashForYourDriverTextView.setText(cashForYourDriver);

        String bookingFee = TalradorNumberUtils.formatPrice(event.getServiceFee());
        mBookingFeeTextView.setText(bookingFee);

        // The float total is truncated, e.g. 45.7 becomes 45.
        mYouPayAmount = (int) event.getTotal();

        if (mHasExtraCompensation) {
            // Compound assignment casts back to int, so 45 + 2.5 gives 47.
            mYouPayAmount += mExtraCompensation;
        }

        mAdditionalInsuranceFee = event.getAdditionalInsuranceFee();

        mAdditionalCoverageTextView.setText(getPriceString(mAdditionalInsuranceFee));

        // This first visibility call is replaced just below by the one chosen from the switch
        // state.
        mAdditionalCoverageLinearLayout.setVisibility(mEditGigWizard.getDeclineInsurance() ? View.GONE : View.VISIBLE);

        String totalPriceString;

        if (mAdditionalCoverageSwitch.isChecked()) {
            totalPriceString = TalradorNumberUtils.formatPriceWithoutCurrencySymbol(mYouPayAmount);
            mAdditionalCoverageLinearLayout.setVisibility(View.VISIBLE);
            mAdditionalCoverageSwitch.setText(SupportTextUtils.fromHtml(getAdditionalCoverageTitle(mAdditionalInsuranceFee)));
        } else {
            totalPriceString = TalradorNumberUtils.formatPriceWithoutCurrencySymbol(mYouPayAmount -
                    (int) mAdditionalInsuranceFee);
            mAdditionalCoverageLinearLayout.setVisibility(View.GONE);
        }

        mTotalTextView.setText(totalPriceString);

        mDistance = event.getDistance();
        mGigSummaryView.setDistance(mDistance);
    }

    public void onEvent(PriceInsuranceSuccessEvent event) {
        dismissProgressDialog();

        float insurancePrice = event.getPrice();
        mAdditionalCoverageTextView.setText(getPriceString(insurancePrice));
        mAdditionalCoverageLinearLayout.setVisibility(View.VISIBLE);
        // Replaces the old fee with the new one, each truncated: 45 + (int) 9.2 - (int) 6.9 gives
        // 48.
        mYouPayAmount = mYouPayAmount + (int) insurancePrice - (int) mAdditionalInsuranceFee;
        String totalPriceString = TalradorNumberUtils.formatPriceWithoutCurrencySymbol(mYouPayAmount);
        mTotalTextView.setText(totalPriceString);
        // Stored after the total is updated, because the line above still needs the previous fee.
        mAdditionalInsuranceFee = insurancePrice;
    }

    public void onEvent(PriceInsuranceFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.price_insurance_failed);
    }

    public void onEvent(CreateGigSuccessEvent event) {
        GigDetail gig = mEditGigWizard.getGigDetail();

        if (gig == null) {
            return;
        }

        // Pet gigs also need their two local documents uploaded under the new gig id once the
        // server creates the gig.
        if (gig.getCategory() == FilterManager.Category.PET) {

            mDataManager.uploadGigDocument(
                    event.getGigId(),
                    mEditGigWizard.getLocalGigDocumentUri("pet_vaccination"),
                    "pet_vaccination");

            mDataManager.uploadGigDocument(
                    event.getGigId(),
                    mEditGigWizard.getLocalGigDocumentUri("pet_health"),
                    "pet_health");
        }
    }

    public void onEvent(GetTermsVersionSuccessEvent event) {

        mAcceptedVersion = event.getVersion();
    }

    /**
     * Order of checks: no profile saves the draft and asks to register or log in; a non-manager is
     * asked to register for payments; a manager posts directly, except pet gigs, which first pass
     * the terms version check.
     */
    private void attemptPostGig() {
        mProfile = mDataManager.getCurrentProfile();

        EventHelper.postEvent(new PostGigAnalyticEvent());

        if (mProfile == null) {
            mEditGigWizard.saveGigLocally();
            showStartRegistrationDialog(4);
        } else if (!mProfile.isManager()) {
            showStartManagerRegistrationDialog(8);
        } else {
            if (mEditGigWizard.getCategory() == FilterManager.Category.PET) {
                showPetTermsOfServiceDialog();
            } else {
                mEditGigWizard.sendCompleteGigToServerChecker();
            }
        }
    }

    private void showStartRegistrationDialog(int request) {
        AlertDialogFragment dialog =
                new AlertDialogFragment.Builder()
                        .setTitleResId(R.string.register_asmanager_dialog_title)
                        .setMessageResId(R.string.register_asmanager_dialog_content)
                        .setPositiveButtonResId(R.string.profile_register)
                        .setNegativeButtonResId(R.string.cancel)
                        .setNeutralButtonResId(mProfile == null ? R.string.login_login_button : -1)
                        .build();

        // Setting the target fragment is what routes the dialog's result to onActivityResult with
        // the given request code.
        dialog.setTargetFragment(this, request);
        dialog.show(getFragmentManager(), "EditGigSummaryFragment_RegisterDialog");
    }

    private void showStartManagerRegistrationDialog(int request) {

        AlertDialogFragment dialog =
                new AlertDialogFragment.Builder()
                        .setTitleResId(R.string.register_payment_dialog_title)
                        .setMessageResId(R.string.register_payment_dialog_content)
                        .setPositiveButtonResId(R.string.register_payment_dialog_positive)
                        .setNegativeButtonResId(R.string.cancel)
                        .build();

        dialog.setTargetFragment(this, request);
        dialog.show(getFragmentManager(), "EditGigSummaryFragment_RegisterDialog");
    }

    private void showPetTermsOfServiceDialog() {

        showProgressDialog(R.string.please_wait);

        // Loads the terms off-screen to read their version from the page title
        WebView webView = new WebView(getActivity());
        webView.loadUrl(getString(R.string.pet_terms_of_service_url));

        webView.setWebViewClient(new WebViewClient() {

            private boolean mLoadFailed;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count; errors for sub-resources such as images do not
                // block the check.
                mLoadFailed |= request.isForMainFrame();

                dismissProgressDialog();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                mLoadFailed |= request.isForMainFrame();

                dismissProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The page title carries the terms version; the WebView is destroyed once it is
                // read since it was only used for loading.
                dismissProgressDialog();

                String title = view.getTitle();
                view.destroy();

                if (mLoadFailed) {
                    return;
                }

                // If the title gives 0 because its last word is not a number, 0 is not greater
                // than a stored version of 0 or more, so the gig is sent without showing the
                // terms.
                float version = getTermsVersion(title);

                // A newer version opens the terms screen, whose result arrives as request code 5;
                // otherwise the gig is sent right away.
                if (version > mAcceptedVersion) {
                    Intent intent = PetTocActivity.newIntent(
                            getActivity(),
                            getString(R.string.pet_terms_of_service_url));
                    startActivityForResult(intent, 5);
                } else {
                    mEditGigWizard.sendCompleteGigToServerChecker();
                }
            }
        });
    }

    private void showAvailableCreditDialog() {

        AlertDialogFragment dialog =
                new AlertDialogFragment.Builder()
                        .setTitleResId(R.string.account_credits)
                        .setMessageResId(R.string.account_credits_message)
                        .setPositiveButtonResId(R.string.got_it_upper_case)
                        .build();

        FragmentManager fm = getFragmentManager();
        // Code 6 is ignored in onActivityResult, so closing this dialog has no effect.
        dialog.setTargetFragment(this, 6);
        dialog.show(fm, "EditGigSummaryFragment_AvailableCreditsDialog");
    }

    /**
     * Returns null for a null person; anonymous contacts get their notes, then phone and email on
     * new lines when not empty, e.g. notes plus phone only gives "notes\nphone"; named contacts
     * use the contact_details format string.
     */
    private String getContactString(Person person) {

        if (person == null) {
            return null;
        }

        String names = person.getNotes();
        String phone = TalradorContactUtils.getFormattedPhoneNumber(person.getPhone());
        String email = person.getEmail();

        String contactString;

        if (person.isAnonymous()) {
            contactString = names;

            if (!TextUtils.isEmpty(phone)) {
                contactString = contactString + "\n" + phone;
            }

            if (!TextUtils.isEmpty(email)) {
                contactString = contactString + "\n" + email;
            }
        } else {
            contactString = getString(R.string.contact_details, person.getName(), phone, email);
        }

        return contactString;
    }

    /**
     * Floors before formatting, so 6.9 is shown as 6.
     */
    private String getPriceString(float price) {
        return TalradorNumberUtils.formatPrice((float) Math.floor(price));
    }

    /**
     * Returns an HTML fragment with the fee in bold color; callers render it through
     * SupportTextUtils.fromHtml.
     */
    private String getAdditionalCoverageTitle(float price) {
        String string = getPriceString(price);
        return getString(R.string.additional_coverage) + " <b><font color=\"#00bbbb\">" + string + "</font></b>";
    }

    /**
     * Takes the last space-separated word of the title as the version, e.g. "Pet Terms 3.2" gives
     * 3.2; a word that is not a number leaves the result at 0.
     */
    private float getTermsVersion(String title) {
        float version = 0;

        String[] split = title.split(" ");
        String versionString = split[split.length - 1];

        try {
            version = Float.parseFloat(versionString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Returns true, matching the onEvent handlers above that receive pricing, creation and terms
     * version events.
     */
    @Override
    protected boolean registerForEvents() {
        return true;
    }
}
