/*
 * Retrofit interface posting a location body to /track; Callback<Void> means no response body is
 * parsed.
 */
package com.talrador.android.app.data.webservice;

import com.talrador.android.app.data.webservice.request.TrackLocationBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface TrackingWebService {

    @POST("/track")
    public void trackLocation(@Body TrackLocationBody trackBody, Callback<Void> cb);
}
