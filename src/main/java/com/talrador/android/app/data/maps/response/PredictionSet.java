/*
 * Maps a Places autocomplete JSON response through Gson and sorts its predictions into groups by
 * their first type string. The four filter methods each walk mPredictions and return a new list.
 * Prediction formats its description and terms for display.
 */
package com.talrador.android.app.data.maps.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PredictionSet implements Serializable{

    @SerializedName("status")
    private String mStatus = "OK";

    @SerializedName("predictions")
    private List<Prediction> mPredictions;

    public PredictionSet(List<Prediction> predictions) {

        mPredictions = predictions;
    }

    public List<Prediction> getPredictions() {
        return mPredictions;
    }

    /**
     * Each filter builds a fresh list and keeps the original order. A null predictions list throws
     * NullPointerException, and a prediction with an empty types list throws
     * IndexOutOfBoundsException.
     */
    public List<Prediction> getEstablishmentPredictions() {

        List<Prediction> preds = new ArrayList<>();
        for (Prediction prediction: mPredictions) {
            if (prediction.isEstablishmentPrediction())
                preds.add(prediction);
        }
        return preds;
    }

    public List<Prediction> getCityStatePredictions() {

        List<Prediction> preds = new ArrayList<>();
        for (Prediction prediction: mPredictions) {
            if (prediction.isCityStatePrediction())
                preds.add(prediction);
        }
        return preds;
    }

    public List<Prediction> getZipCodePredictions() {

        List<Prediction> preds = new ArrayList<>();
        for (Prediction prediction: mPredictions) {
            if (prediction.isZipCodePrediction())
                preds.add(prediction);
        }
        return preds;
    }

    public List<Prediction> getStreetAddressPredictions() {

        List<Prediction> preds = new ArrayList<>();
        for (Prediction prediction: mPredictions) {
            if (prediction.isStreetAddressPrediction())
                preds.add(prediction);
        }
        return preds;
    }

    /**
     * The offset is kept as a string and compared as text in getContent.
     */
    public static class Term implements Serializable{

        @SerializedName("offset")
        private String mOffset;

        @SerializedName("value")
        private String mValue;

        public String getOffset() {
            return mOffset;
        }

        public String getValue() {
            return mValue;
        }
    }

    public static class Prediction implements Serializable{

        @SerializedName("description")
        private String mDescription;

        @SerializedName("place_id")
        private String mPlaceId;

        @SerializedName("terms")
        private List<Term> mTerms;

        @SerializedName("types")
        private List<String> mTypes;

        public String getPlaceId() {
            return mPlaceId;
        }

        public String getDescription() {
            return mDescription;
        }

        /**
         * With more than two comma-separated parts the last part is dropped, so "1 Main St,
         * Springfield, IL, USA" gives "1 Main St, Springfield, IL". Two or fewer parts return the
         * description unchanged.
         */
        @Override
        public String toString() {

            String shortDesc = mDescription;


            String[] addr = mDescription.split(", ");

            // this is the "cut off" level
            if(addr.length > 2){
                shortDesc = "";
                for(int i = 0; i <= addr.length - 2; i++){
                    if(i > 0)
                        shortDesc += ", ";
                    shortDesc += addr[i];
                }
            }
            return shortDesc;
        }

        /**
         * Takes the first term's value, and throws if terms is empty.
         */
        public String getTitle() {
            return mTerms.get(0).getValue();
        }

        /**
         * Drops terms whose offset is "0" and joins the rest. Offsets 0, 10 and 23 with values
         * Main St, Springfield and IL give "Springfield, IL", since the separator is added only
         * once the builder holds text.
         */
        public String getContent() {

            StringBuilder sb = new StringBuilder();
            for (Term t: mTerms) {
                if(sb.length() > 0)
                    sb.append(", ");
                if(!t.getOffset().equals("0"))
                    sb.append(t.getValue());
            }

            return sb.toString();
        }

        /**
         * The type checks look only at the first entry of types.
         */
        public boolean isEstablishmentPrediction() {
            return mTypes.get(0).equals("establishment");
        }

        public boolean isCityStatePrediction() {
            // Any of locality, sublocality or sublocality_level_1 counts as a city or state.
            return mTypes.get(0).equals("locality") || mTypes.get(0).equals("sublocality") || mTypes.get(0).equals("sublocality_level_1");
        }

        public boolean isZipCodePrediction() {
            return mTypes.get(0).equals("postal_code");
        }

        public boolean isStreetAddressPrediction() {
            // Street address, route and premise all count as street-level results.
            return mTypes.get(0).equals("street_address") || mTypes.get(0).equals("route") || mTypes.get(0).equals("premise");
        }
    }
}
