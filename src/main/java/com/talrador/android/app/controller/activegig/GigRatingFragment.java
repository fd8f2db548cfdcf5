/*
 * Lets the current profile rate the other party of a gig with stars and an optional review.
 * onCreate reads the gig id from the arguments and uses the cached GigDetail if there is one;
 * otherwise it shows a progress dialog and requests a load. setupView then runs either in
 * onCreateView or in the load-success handler. Submit disables the controls and calls rateGig. The
 * rate success and failure events either finish the activity, show a follow-up fragment, or
 * re-enable the controls. updateFormState keeps the submit button and review hint in step with the
 * stars and the review text.
 */
package com.talrador.android.app.controller.activegig;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.RateGigFailureEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.ratings.CloseRateStarScreenAnalyticEvent;
import com.talrador.android.app.data.event.analytics.ratings.SubmitStarRateAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.RateUserScreenEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.view.BadgedAvatarView;
import com.talrador.android.app.view.RemainingCharactersTextWatcher;

import javax.inject.Inject;

public class GigRatingFragment extends TalradorFragment implements RatingBar.OnRatingBarChangeListener {

  /**
   * When this is null the detail has not loaded yet; the load event handlers test it to tell the
   * first load from later reloads.
   */
  protected GigDetail mGigDetail;
  protected int mGigId;
  /**
   * Decides which side is rated; see getRevieweeProfile.
   */
  protected boolean mIsManager;

  @Inject
  protected DataManager mDataManager;
  @BindView(R.id.fragment_gig_rating_avatar_imageview)
  protected BadgedAvatarView mBadgedAvatarView;
  @BindView(R.id.fragment_gig_rating_name_textview)
  protected TextView mNameTextView;
  @BindView(R.id.fragment_gig_rating_ratingbar)
  protected RatingBar mRatingBar;
  @BindView(R.id.fragment_gig_rating_review_edittext)
  protected EditText mReviewEditText;
  @BindView(R.id.fragment_gig_rating_remaining_chars_textview)
  protected TextView mRemainingCharsTextView;
  @BindView(R.id.fragment_gig_rating_submit_button)
  protected Button mSubmitButton;

  private String mReviewEditTextHintDefault;
  private String mReviewEditTextHintRequired;

  /**
   * The key must match the one read in onCreate.
   */
  protected static Bundle populateArguments(int gigId) {
    Bundle args = new Bundle();
    args.putInt("GigRatingFragment.GigId", gigId);
    return args;
  }

  @Override public boolean usesInjection() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Bundle.getInt returns 0 if the key is missing, so arguments are expected to come from
    // populateArguments.
    mGigId = getArguments().getInt("GigRatingFragment.GigId");
    mGigDetail = mDataManager.getGigDetail(mGigId);
    if (mGigDetail != null) {
      int profileId = mDataManager.getCurrentProfileId();
      mIsManager = mGigDetail.isManagedBy(profileId);
    } else {
      // The view is left empty here; onCreateView skips setupView while mGigDetail is null.
      showProgressDialog(R.string.please_wait);
      mDataManager.loadGigDetail(mGigId);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater,
    ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gig_rating, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    if (mGigDetail != null) {
      setupView();
    }
    return view;
  }

  @OnClick(R.id.fragment_gig_rating_later_button)
  public void onLaterClick() {
    EventHelper.postEvent(new CloseRateStarScreenAnalyticEvent());
    getActivity().finish();
  }

  @OnClick(R.id.fragment_gig_rating_letusknow_button)
  public void onLetUsKnowClick() {
    TalradorContactUtils.emailTalradorFeedback(getActivity());
  }

  protected void setupView() {
    ProfileLite revieweeProfileLite = getRevieweeProfile();
    String revieweeName = revieweeProfileLite.getPreferredName();
    mNameTextView.setText(revieweeName);
    // Both hints are built before the rating listener is attached below, so updateFormState never
    // selects a hint that is still unset.
    mReviewEditTextHintDefault = getString(R.string.delivery_confirmation_rating_review_user,
      revieweeName);
    mReviewEditTextHintRequired = getString(
      R.string.delivery_confirmation_rating_review_user_required, revieweeName);
    mReviewEditText.setHint(mReviewEditTextHintDefault);
    mRatingBar.setOnRatingBarChangeListener(this);
    // Updates mRemainingCharsTextView against the maximum length resource as the review is typed.
    RemainingCharactersTextWatcher remainingCharactersTextWatcher =
      new RemainingCharactersTextWatcher(getActivity(), R.integer.review_max_length,
        mRemainingCharsTextView, null);
    mReviewEditText.addTextChangedListener(remainingCharactersTextWatcher);

    String avatarUrl = revieweeProfileLite.getAvatarUrl();
    mBadgedAvatarView.setAvatarUrl(avatarUrl);
  }

  /**
   * A manager rates the talrador; anyone else rates the manager.
   */
  protected ProfileLite getRevieweeProfile() {
    ProfileLite revieweeProfile =
      mIsManager ? mGigDetail.getTalradorProfileLite() : mGigDetail.getManagerProfileLite();
    return revieweeProfile;
  }

  public void onEvent(LoadGigDetailSuccessEvent event) {
    // Only the initial load, made while no detail was cached, sets up the view.
    if (mGigDetail != null) {
      return;
    }
    dismissProgressDialog();
    // The detail is read back from DataManager's cache; the event itself carries nothing that is
    // used.
    mGigDetail = mDataManager.getGigDetail(mGigId);
    int profileId = mDataManager.getCurrentProfileId();
    mIsManager = mGigDetail.isManagedBy(profileId);
    setupView();
  }

  public void onEvent(LoadGigDetailFailureEvent event) {
    // A later reload failing leaves the already set-up screen alone.
    if (mGigDetail != null) {
      return;
    }
    dismissProgressDialog();
    getActivity().finish();
    toast(R.string.error_generic);
  }

  public void onEvent(RateGigSuccessEvent event) {
    dismissProgressDialog();
    toast(R.string.thank_you);
    // The cast truncates, so a 4.5 rating counts as 4 and does not trigger the follow-up fragment.
    int rating = (int) mRatingBar.getRating();
    // The follow-up fragment is added only for a 5-star rating that canShowRatingDialogs allows;
    // otherwise the activity finishes.
    if (mDataManager.canShowRatingDialogs(mIsManager, mDataManager.getCurrentProfile()) && rating
      == 5) {
      HowIsTalradorDoingFragment fragment = HowIsTalradorDoingFragment.newInstace();
      FragmentManager fm = getActivity().getSupportFragmentManager();
      fm.beginTransaction().add(fragment, "HowIsTalradorDoingFragment").commit();
    } else {
      getActivity().finish();
    }
    // mGigDetail is already set, so both load handlers return early for this reload.
    mDataManager.loadGigDetail(mGigId);
  }

  public void onEvent(RateGigFailureEvent event) {
    dismissProgressDialog();
    // Re-enables the controls that were disabled on submit, so the user can retry.
    mRatingBar.setEnabled(true);
    mSubmitButton.setEnabled(true);
    toast(R.string.failed_to_rate_user);
  }

  @OnClick(R.id.fragment_gig_rating_submit_button)
  public void deliveryConfirmationSubmitButtonClicked() {
    showProgressDialog(R.string.please_wait);
    mRatingBar.setEnabled(false);
    mSubmitButton.setEnabled(false);
    int rating = (int) mRatingBar.getRating();
    String review = mReviewEditText.getText().toString();
    ProfileLite revieweeProfileLite = getRevieweeProfile();
    // The gig id comes from the loaded detail, not from mGigId.
    mDataManager.rateGig(mGigDetail.getId(), revieweeProfileLite.getId(), rating, review);
    // Whitespace-only text still counts as a review here, unlike in updateFormState.
    boolean hasReview = !review.isEmpty();
    EventHelper.postEvent(new SubmitStarRateAnalyticEvent(hasReview));
  }

  @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    updateFormState(rating);
  }

  @OnTextChanged(R.id.fragment_gig_rating_review_edittext)
  public void onReviewEditTextChanged() {
    float rating = mRatingBar.getRating();
    updateFormState(rating);
  }

  /**
   * Worked example: 2 stars with review "  " is low and empty, so submit is disabled and the
   * required hint shows. 0 stars disables submit and keeps the default hint. 4 stars enables
   * submit whatever the text is.
   */
  private void updateFormState(float rating) {
    boolean isRatingNotGiven = (rating < 1);
    boolean isBadRating = isLowRating(rating);
    String review = mReviewEditText.getText().toString();
    boolean isReviewEmpty = (TextUtils.isEmpty(review) || TextUtils.isEmpty(review.trim()));
    // a low rating requires a written review
    if ((isBadRating && isReviewEmpty) || isRatingNotGiven) {
      mSubmitButton.setEnabled(false);
    } else {
      mSubmitButton.setEnabled(true);
    }
    mReviewEditText.setHint(
      (isBadRating && !isRatingNotGiven) ? mReviewEditTextHintRequired : mReviewEditTextHintDefault);
  }

  @Override protected TalradorAnalyticEvent getAnalyticScreenEvent() {
    return new RateUserScreenEvent();
  }

  @Override protected boolean registerForEvents() {
    return true;
  }

  /**
   * Ratings of 3 or less are low, which makes a written review mandatory before submitting.
   */
  protected boolean isLowRating(float rating) {
    return (rating <= 3);
  }
}
