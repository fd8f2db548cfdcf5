/*
 * Collects one analytics event's name, JSON properties and two lists of property names through a
 * chained Builder, and hands them to MixpanelAnalyticsManager.send. Each Builder method returns
 * the builder, so calls can be chained before build(). addProp writes a GigDetail value through
 * addGigInfo, which spreads the gig over fixed keys; other values go in under their own key. JSON
 * failures are logged and swallowed, so the chain still goes on. The super and people lists only
 * hold key names; send later looks each name up in the JSON object.
 */
package com.talrador.android.app.data.analytics;

import android.util.Log;

import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    private static final String TAG = "Talrador:" + MixpanelAnalyticsManager.class.getSimpleName();

    private String         name;
    private JSONObject     jsonObject;
    private List<String>   superProperties;
    private List<String>   peopleProperties;

    /**
     * Copies references, not contents, so Builder calls made after build() also change the built
     * event.
     */
    private EventBuilder( Builder builder ) {
        this.name                   = builder.name;
        this.jsonObject             = builder.jsonObject;
        this.superProperties        = builder.superProperties;
        this.peopleProperties       = builder.peopleProperties;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public List<String> getSuperProperties() {
        return superProperties;
    }

    public List<String> getPeopleProperties() {
        return peopleProperties;
    }

    public static class Builder {
        private final String name;
        private List<String> superProperties    = new ArrayList<>();
        private List<String> peopleProperties   = new ArrayList<>();
        private JSONObject   jsonObject         = new JSONObject();

        public Builder( String name ){
            this.name = name;
        }

        /**
         * For a GigDetail the key argument is not used and the gig's fields are written under
         * fixed keys instead. Any other value replaces an earlier value with the same key. A
         * JSONException is logged and the builder is still returned.
         */
        public Builder addProp( String key, Object value ) {
            try {
                if( value instanceof GigDetail ) {
                    addGigInfo( (GigDetail)value );
                } else {
                    jsonObject.put( key, value );
                }
            }
            catch (JSONException e) {
                Log.e(TAG, "Could not encode JSON in Builder for Mixpanel" + e.getMessage());
            }
            return this;
        }

        /**
         * The catch covers any Exception, not only JSONException. A gig with a null pickup or
         * delivery location therefore stops partway, and keys written before that point stay in
         * the object.
         */
        public Builder addGigInfo( GigSummary gig ) {
            try {
                jsonObject.put("gig_id", gig.getId());
                jsonObject.put("gig_id", gig.getId());
                jsonObject.put("pickup_zip", gig.getPickupLocation().getZip());
                jsonObject.put("dropoff_zip", gig.getDeliveryLocation().getZip());
                jsonObject.put("size", gig.getSize());
                jsonObject.put("category", gig.getCategory());
                jsonObject.put("distance", gig.getDistance());
                // A gig without pricing is recorded with price 0.0 rather than leaving the key
                // out.
                jsonObject.put("price", gig.getPricing() == null ? 0.0 : gig.getPricing().getRoundedDownTotalPrice());
                // deliver_whenever is true exactly when there is no delivery deadline.
                jsonObject.put("deliver_whenever", gig.getDeliveryDeadline() == null);
                jsonObject.put("delivery_deadline", gig.getDeliveryDeadline());
                jsonObject.put("date_posted", gig.getCreatedAt());
                if (gig instanceof GigDetail) {
                    jsonObject.put("declared_value", ((GigDetail) gig).getDeclaredValue());
                    // Any nonzero insured value, negatives included, counts as additional
                    // insurance.
                    jsonObject.put("additional_insurance", ((GigDetail) gig).getInsuredValue() == 0 ? false : true);
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not encode JSON in Builder for Mixpanel" + e.getMessage());
            }
            return this;
        }

        public EventBuilder build() {
            return new EventBuilder( this );
        }

        /**
         * Only the name is stored; send reads the value from the JSON object, so the same key has
         * to be added with addProp or addGigInfo.
         */
        public Builder registerSuperProperty( String name ) {
            superProperties.add( name );
            return this;
        }

        public Builder registerPeopleProperty( String name ) {
            peopleProperties.add( name );
            return this;
        }
    }
}
