/*
 * Address entry field with a drop-down of place predictions. Its adapter's filter asks the
 * injected DataManager for autocomplete results around mCenter within mRadius, then merges
 * establishment and street-address predictions into one list. The view reports picks, deletions,
 * dismissals and text changes to a Callbacks owner. The constructor injects the DataManager and
 * installs the adapter and the item-click listener; initFilterListeners must be called separately
 * to attach the text watcher and the dismiss listener. An error flag, kept in step with setError
 * and cleared on every text change, adds a custom error state that the background drawable can
 * show.
 */
package com.talrador.android.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.R;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.util.TalradorInjectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Source and/or destination address selector that looks like an editText
 */
public class PlaceSelectorView extends TimeoutAutoCompleteTextView {

    /**
     * Extra drawable state merged in while an error is shown; onCreateDrawableState reserves one
     * slot for it.
     */
    private static final int[] STATE_ERROR = {R.attr.error};

    public interface Callbacks {
        void showRecentLocations();
        void loadPlaceDetails(PredictionSet.Prediction item);

        void onNonEmptyDismiss();
        void onTextChanged();

    }


    /**
     * Set by TalradorInjectionUtils.injectClass in init and read by the adapter on every filtering
     * pass.
     */
    @Inject protected DataManager mDataManager;

    /**
     * Center and radius are read fresh for each query, so changing them affects the next filtering
     * pass and not the list already shown.
     */
    protected LatLng mCenter;

    protected int mRadius;

    protected boolean mHighlightError;

    protected Callbacks mCallbacks;

    /**
     * Set when a prediction is picked so that the next dismissal of the drop-down does not report
     * onNonEmptyDismiss; the dismiss listener clears it.
     */
    protected boolean mRecentClick;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Until setCallbacks has been called, clicks are ignored entirely and the flag is not
            // set.
            if (mCallbacks != null) {
                mRecentClick = true;
                final PredictionSet.Prediction item = (PredictionSet.Prediction) adapterView.getItemAtPosition(i);
                mCallbacks.loadPlaceDetails(item);
            }

        }
    };

    public PlaceSelectorView(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor runs init; the one-argument form reaches it through chaining.
     */
    public PlaceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        if (isInEditMode()) {
            return;
        }

        // Injection must come before setAdapter, because the adapter's loadPredictionSet reads
        // mDataManager.
        TalradorInjectionUtils.injectClass(getContext(), this);

        setAdapter(getAutoCompleteAdapter());

        setOnItemClickListener(mOnItemClickListener);

    }

    /**
     * Subclasses can override this to install a different adapter; init calls it once.
     */
    protected PlacesAutoCompleteAdapter getAutoCompleteAdapter() {
        return new PlacesAutoCompleteAdapter(getContext(), R.layout.list_item_location_result);
    }

    /* Adapter that handles retrieving and displaying place results
     *
     */
    protected class PlacesAutoCompleteAdapter extends ArrayAdapter<PredictionSet.Prediction> implements Filterable {

        /**
         * Replaced by each filtering result that carries values; getCount and getItem read from
         * this set rather than from the ArrayAdapter's own list.
         */
        private PredictionSet mPredictionSet;

        public PlacesAutoCompleteAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return mPredictionSet.getPredictions().size();
        }

        @Override
        public PredictionSet.Prediction getItem(int position) {
            List<PredictionSet.Prediction> predictions = mPredictionSet.getPredictions();
            // With an empty list, any position returns a blank Prediction instead of indexing into
            // the list.
            if (predictions.size() == 0) {
                return new PredictionSet.Prediction();
            }

            return predictions.get(position);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Runs on the Filter's worker thread, so the blocking lookup through
                        // DataManager stays off the UI thread. A null constraint gives empty
                        // results with count 0.
                        PredictionSet predictionSet = loadPredictionSet(constraint, outerPlaceSelectorView().mCenter, outerPlaceSelectorView().mRadius);
                        filterResults.values = predictionSet;
                        filterResults.count = predictionSet.getPredictions().size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread. Results without values keep the previous prediction
                    // set, and a zero count invalidates the data so the drop-down shows nothing.
                    if (results != null && results.values != null) {
                        mPredictionSet = (PredictionSet) results.values;
                    }
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        protected PredictionSet loadPredictionSet(CharSequence input, LatLng center, int radius) {
            List<PredictionSet.Prediction> predictions = new ArrayList<>();
            String inputStr = input.toString();

            PredictionSet predictionSet = mDataManager.getAutocompletePlace(inputStr, center, radius);
            // Establishment predictions come first, then street addresses. A null list is skipped,
            // so the merged set may be empty.
            if (predictionSet.getEstablishmentPredictions() != null) {
                predictions.addAll(predictionSet.getEstablishmentPredictions());
            }
            if (predictionSet.getStreetAddressPredictions() != null) {
                predictions.addAll(predictionSet.getStreetAddressPredictions());
            }
            PredictionSet newPredictions = new PredictionSet(predictions);
            return newPredictions;
        }

        /**
         * Lets the anonymous Filter reach the enclosing view, whose mCenter and mRadius are read
         * at query time.
         */
        final PlaceSelectorView outerPlaceSelectorView() {
            return PlaceSelectorView.this;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that STATE_ERROR fits when it is merged in.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mHighlightError) {
            mergeDrawableStates(drawableState, STATE_ERROR);
        }
        return drawableState;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * setOnDismissListener needs Android 4.2, hence the target annotation. Call this after
     * construction to turn on clear-on-delete and dismissal reporting.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initFilterListeners() {
        addTextChangedListener(mTextWatcher);
        setOnDismissListener(() -> {
            // A dismissal right after a prediction click only resets the flag, and an empty field
            // is skipped too. So onNonEmptyDismiss fires only when the user leaves typed text
            // without picking a prediction.
            if (mRecentClick) {
                mRecentClick = false;
                return;
            } else if (TextUtils.isEmpty(getText().toString())) {
                return;
            }

            if (mCallbacks != null) {
                mCallbacks.onNonEmptyDismiss();
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //If text is deleted, clear it and show the recent locations
            if (count < before) {
                // count < before means a net deletion: one backspace gives before 1 and count 0,
                // and the whole field is wiped, not just that character. mCallbacks is called
                // without a null check, so callbacks must be set before the user can delete text.
                setText("");
                mCallbacks.showRecentLocations();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mCallbacks != null) {
                mCallbacks.onTextChanged();
            }
        }
    };

    /**
     * Fills in an address without wiping the field or sending onTextChanged callbacks; the view's
     * own onTextChanged override still runs and clears any error.
     */
    public void setTextWithDisabledWatcher(String address) {
        removeTextChangedListener(mTextWatcher);
        setText(address);
        addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onTextChanged(CharSequence text, int i, int i1, int i2) {
        // Every change, programmatic ones included, removes the error and its highlight, so an
        // error has to be set after the text it refers to.
        super.onTextChanged(text, i, i1, i2);

        // changing the text of the edit text will clear the error, so this needs to be outside of setError
        setError(null);
        mHighlightError = false;
        refreshDrawableState();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Focusing an empty field asks for recent locations, so setCallbacks must be called before
        // the view can gain focus.
        if(focused && getText().length() == 0) {
            mCallbacks.showRecentLocations();
        }
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // Keeping the flag in step with the error lets onCreateDrawableState add or drop
        // STATE_ERROR when refreshDrawableState rebuilds the state.
        mHighlightError = error != null;
        refreshDrawableState();
    }
}
