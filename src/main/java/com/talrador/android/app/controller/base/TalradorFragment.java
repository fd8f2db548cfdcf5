package com.talrador.android.app.controller.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.talrador.android.app.R;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorInjectionUtils;

import javax.inject.Inject;

/**
 * Provide a kind of a BaseFragment
 */
public class TalradorFragment extends BaseFragment
		implements TextWatcher, View.OnFocusChangeListener, Validator.ValidationListener {

	protected final String TAG = "Talrador:" + this.getClass().getSimpleName();

	@Inject
	protected DataManager mDataManager;

	/**
	 * Set only in onScreenVisibleToUser. Cleared on pause and when the hint turns false, so the
	 * screen event posts once per visible stretch.
	 */
	protected boolean mIsFragmentVisibleNow;

	// Validation
	protected Validator mValidator; // Retrieve validation errors for the fields
	protected Handler mValidationHandler; // Delays validation while the
														// user fills out the field
	protected TextView mLastTextViewToBeValidated;

	@Inject
	protected MixpanelAnalyticsManager mMixpanelManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inject the @Inject fields of this fragment
		if (usesInjection()) {
			// Injection is opt-in. Without it mDataManager and mMixpanelManager stay null, which
			// is why onResume checks mDataManager.
			TalradorInjectionUtils.injectClass(getActivity(), this);
		}

		// set up validation
		mValidationHandler = new Handler();
		// The validator lives as long as the fragment. Its listener is cleared in onDestroyView
		// and restored by setValidationListener.
		mValidator = new Validator(this);
		mValidator.setValidationListener(this);
	}

	// ////////////////////////////////////
	// ------------- Fragment lifecycle -------------
	// ////////////////////////////////////

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// block out user events when user not visible. When user visible
		// vice versa
		if (!isVisibleToUser) {
			mIsFragmentVisibleNow = false;
		}

		// Repeated true hints while already visible post nothing.
		if (isVisibleToUser && !mIsFragmentVisibleNow) {
			onScreenVisibleToUser();
		}
	}

	/**
	 * Set this fragment as validation listener again if none is set
	 */
	protected final void setValidationListener() {
		if (mValidator.getValidationListener() == null) {
			mValidator.setValidationListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers fragments outside a pager, whose hint stays true. Because onPause clears the
		// flag, every resume posts the screen event again.
		if (!mIsFragmentVisibleNow && getUserVisibleHint()) {
			onScreenVisibleToUser();
		}

		// Check if the fragment visible and app backgrounded
		if (mIsFragmentVisibleNow && mDataManager != null) {
			// Check if the user returned and needs to refresh
			if (mDataManager.isBackgroundedRefresh()) {
				onRefreshRequested();
			}
		}
	}

	/**
	 * Extend to have the refresh logic within each extension of this class
	 * This function should only be called when the Fragment is visible
	 */
	protected void onRefreshRequested() {
		// Overrides should call super. Otherwise the flag stays set and the refresh repeats on
		// every resume.
		Log.d(TAG, "Refresh after Backgrouded app called");
		mDataManager.setBackgroundedRefresh(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsFragmentVisibleNow = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The pending run and async validation are stopped before the listener is cleared, so no
		// result arrives after the view is gone. With no listener, shouldUseValidation stays false
		// until setValidationListener is called.
		mValidationHandler.removeCallbacks(mValidationRunnable);
		// Cancel any running async validation.
		mValidator.cancelAsync();
		mValidator.setValidationListener(null);
		mLastTextViewToBeValidated = null;

		super.onDestroyView();
	}

	/**
	 * Called when the fragment becomes visible to the user.
	 * Posts the screen analytics event, if any.
	 */
	protected void onScreenVisibleToUser() {
		// Post TalradorAnalyticEvent
		Log.d(TAG, "showing fragment: " + this.getClass().getSimpleName());
		mIsFragmentVisibleNow = true;
		TalradorAnalyticEvent analyticScreenEvent = getAnalyticScreenEvent();
		if (analyticScreenEvent != null) {
			EventHelper.postEvent(analyticScreenEvent);
		}
	}

	// /////////////////////////////////////
	// ---------- Validation ----------
	// /////////////////////////////////////

	@Override
	public void onValidationSucceeded() {
		// default function
	}

	@Override
	public void onValidationFailed(View view, Rule<?> failedRule) {
		// Only EditText fields get an error drawn. Failures on other views are ignored.
		String errorMessage = failedRule.getFailureMessage();

		if (view instanceof EditText) {
			EditText viewField = (EditText) view;
			final boolean hasViewGotFocus = viewField.hasFocus();
			boolean isLastTextView = view == mLastTextViewToBeValidated;
			boolean hasText = viewField.getText().length() > 0;

			// Render an input field with an error only when:
			//
			// 1. The field has text, was the last one to be changed and
			// has focus:
			// ..e.g The user is typing and the composed is not valid
			// ..and the last field to be validated before.
			//
			// or
			// 2. The field has some text, but it
			// ..does not have focus
			// ..e.g The user has moved to another field and now the
			// ..previous fields needs to show that it's invalid
			//
			// or
			// 3. The field has no text and
			// ..it also does not
			// ..have focus (can be the last one being validated)
			boolean shouldRenderError = (hasViewGotFocus && hasText &&
					isLastTextView) // 1.
					|| (hasText && !hasViewGotFocus) // 2.
					|| (!hasText && !hasViewGotFocus); // 3.

			// Net effect: a focused field shows no error while empty, nor when it has text but is
			// not the last registered field.
			if (shouldRenderError) {
				setEditTextError(viewField, errorMessage);
			}
		}
	}

	// /////////////////////////////////////
	// ---------- Base Functions ----------
	// /////////////////////////////////////

	protected void setActionBarTitle(int resourceId) {
		// The host must be an AppCompatActivity. A missing action bar is silently skipped.
		AppCompatActivity eventsActivity = (AppCompatActivity) getActivity();
		ActionBar supportActionBar = eventsActivity.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle(getString(resourceId));
		}
	}

	protected void setEditTextError(EditText edittext, String errorMessage) {
		Drawable errorIcon = TalradorImageUtils.getDrawable(edittext.getContext(), R.drawable.error_icon);

		// setError with an icon draws nothing unless the drawable already has bounds. Here they
		// are set to its intrinsic size.
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());

		edittext.setError(errorMessage, errorIcon);
	}

	/**
	 * Whether the @Inject fields of this fragment are injected in onCreate.
	 * 
	 * @return false
	 */
	protected boolean usesInjection() {
		return false;
	}

	/**
	 * @return true if we should use the validator
	 */
	protected boolean shouldUseValidation() {
		// False after onDestroyView until the listener is restored, and false while the fragment
		// is not visible.
		return mValidator.getValidationListener() == this && isVisible();
	}

	/**
	 * Run the validator
	 */
	protected void runValidation() {
		if (shouldUseValidation()) {
			mValidator.validate();
		}
	}

	/**
	 * Helper method to remove all Validation rules for a widget
	 * 
	 * @param views - fields or views to remove validation
	 */
	protected void removeRules(View... views) {
		for (final View view : views) {
			mValidator.removeRulesFor(view);
		}
	}

	// ----- EditText------

	/**
	 * @param views - fields for validation on focus change
	 */
	protected void addValidationOnFocusChange(View... views) {
		for (View view : views) {
			view.setOnFocusChangeListener(this);
		}
	}

	/**
	 * @param views - fields for validation on text change
	 */
	protected void addValidationOnTextChange(TextView... views) {
		// Sets the text watcher for each field
		for (TextView view : views) {
			view.addTextChangedListener(this);
			// The last view in the arguments becomes the field checked by error rule 1.
			mLastTextViewToBeValidated = view;
		}
	}

	/**
	 * Add validation on focus change for all fields and on text change
	 * for the last one
	 * 
	 * @param views - edittexts for validation
	 */
	protected void addValidationForEditText(TextView... views) {
		// A new call replaces the previous setup. Example: after (a, b) and then (c, d), b loses
		// its text watcher, and only d has one. Focus listeners stay on all four.
		if (mLastTextViewToBeValidated != null && views != null &&
				views.length > 0) {
			mLastTextViewToBeValidated.removeTextChangedListener(this);
		}

		// Sets the focus listener for each field
		for (TextView view : views) {
			view.setOnFocusChangeListener(this);
			mLastTextViewToBeValidated = view;
		}

		if (mLastTextViewToBeValidated != null) {
			mLastTextViewToBeValidated.addTextChangedListener(this);
		}
	}

	protected void removeValidationOnTextChange(TextView... views) {
		for (View view : views) {
			((TextView) view).removeTextChangedListener(this);
			// Cleared so error rule 1 cannot match a field that is no longer watched.
			if (view == mLastTextViewToBeValidated) {
				mLastTextViewToBeValidated = null;
			}
		}
		// The fields' validation rules are dropped too, not just the watchers.
		removeRules(views);
	}

	/**
	 * The host must be a TalradorActivity.
	 */
	protected void showSnackBar(int stringResId, View container) {
		((TalradorActivity) getActivity()).showSnackBar(stringResId, container);
	}

	// -----------Listeners ------------

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Keep in mind that this method might be called many times if you
		// stay in focus and out of focus
		if (!hasFocus && shouldUseValidation()) {
			// Validates every field with rules, not only v.
			runValidation();
		}
	}

	/**
	 * Runs the validator once the user pauses typing
	 */
	protected Runnable mValidationRunnable = () -> {
		// Visibility is rechecked because this runs up to a second after the last keystroke.
		if (isVisible()) {
			runValidation(); // Validator - will validate all fields
								// which have rules and update the flags
		}
	};

	/*
	 * Schedule validation after a pause in typing
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!shouldUseValidation()) {
			return;
		}

		// Restart the delayed validation (milliseconds)
		mValidationHandler.removeCallbacks(mValidationRunnable);
		// Each keystroke restarts the wait. Keys typed less than 1000 ms apart validate once, 1000
		// ms after the last one.
		final int VALIDATION_TYPING_TIME = 1000;
		mValidationHandler.postDelayed(mValidationRunnable, VALIDATION_TYPING_TIME);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/*******************************************
	 * Extensible Methods
	 ******************************************/

	/**
	 * Override to provide the event posted when the screen becomes visible;
	 * null posts nothing
	 *
	 * @return the expected payload from the fragment screen view render
	 */
	protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		// The default null means no screen event is posted.
		return null;
	}
}
