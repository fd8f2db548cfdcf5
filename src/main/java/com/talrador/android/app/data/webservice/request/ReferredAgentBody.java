/*
 * Sends a single string under the referred_agent key, unchanged.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ReferredAgentBody {
    @SerializedName("referred_agent")
    private String mReferredAgent;

    public ReferredAgentBody(final String pReferredAgent) {
        mReferredAgent = pReferredAgent;
    }
}
