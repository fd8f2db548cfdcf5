/*
 * Gson model of a directions response, reduced to the distance text of the first leg of the first
 * route. getDistance walks routes, legs and distance and returns the text only when each step is
 * present and non-empty, otherwise null.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoogleDirections implements Serializable {

    @SerializedName("routes")
    private List<Routes> mRoutes;

    /**
     * Only the first route is used, and an empty route list gives null.
     */
    public Routes getRoutes() {
        if (mRoutes.isEmpty())
            return null;
        return mRoutes.get(0);
    }

    public String getDistance() {
        if (getRoutes() != null
                && getRoutes().getLegs() != null
                && getRoutes().getLegs().getDistance() != null
                && !TextUtils.isEmpty(getRoutes().getLegs().getDistance().getText())) {
            return getRoutes().getLegs().getDistance().getText();
        }
        return null;
    }

    public class Routes implements Serializable {
        @SerializedName("legs")
        private List<Legs> mLegs;

        /**
         * Only the first leg of a route is read.
         */
        public Legs getLegs() {
            return mLegs.get(0);
        }
    }

    public class Legs implements Serializable {
        @SerializedName("distance")
        private Distance mDistance;

        public Distance getDistance() {
            return mDistance;
        }
    }

    public class Distance implements Serializable {
        @SerializedName("text")
        private String mText;

        public String getText() {
            return mText;
        }
    }
}
