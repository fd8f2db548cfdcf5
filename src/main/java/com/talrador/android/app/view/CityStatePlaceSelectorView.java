/*
 * A place selector narrowed to city and state entries: typed or pasted digits are refused, and its
 * autocomplete adapter keeps only the city-state predictions from each lookup.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.R;
import com.talrador.android.app.data.maps.response.PredictionSet;

import java.util.ArrayList;
import java.util.List;

public class CityStatePlaceSelectorView extends PlaceSelectorView {
    public CityStatePlaceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFilters(new InputFilter[] {new DigitInputFilter()});
    }

    public CityStatePlaceSelectorView(Context context) {
        super(context);
    }

    @Override
    protected PlacesAutoCompleteAdapter getAutoCompleteAdapter() {
        return new CityStateAutoCompleteAdapter(getContext(), R.layout.list_item_location_result);
    }

    private class DigitInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    }

    protected class CityStateAutoCompleteAdapter extends PlacesAutoCompleteAdapter {
        public CityStateAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        protected PredictionSet loadPredictionSet(CharSequence constraint, LatLng sourceLatLng, int distanceMiles) {
            List<PredictionSet.Prediction> all = new ArrayList<>();

            PredictionSet predictionSet = mDataManager.getAutocompletePlace(constraint.toString(), sourceLatLng,
                    distanceMiles);
            if (predictionSet.getCityStatePredictions() != null) {
                all.addAll(predictionSet.getCityStatePredictions());
            }

            return new PredictionSet(all);
        }
    }
}
