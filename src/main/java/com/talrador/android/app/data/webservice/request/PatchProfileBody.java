/*
 * Wraps a Profile for a patch request; the field has no annotation, so Gson's default naming keys
 * it as profile.
 */
package com.talrador.android.app.data.webservice.request;

import com.talrador.android.app.data.model.Profile;

import java.io.Serializable;

public class PatchProfileBody implements Serializable {

    private Profile profile;
    
    public PatchProfileBody(Profile pProfile) {
        super();
        profile = pProfile;
    }


}
