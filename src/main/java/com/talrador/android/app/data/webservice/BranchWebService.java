/*
 * Retrofit interface applying a promo code: the code goes into the URL path, the body object is
 * the POST payload, and the callback gets the parsed response.
 */
package com.talrador.android.app.data.webservice;

import com.talrador.android.app.data.webservice.request.ApplyPromoCodeBody;
import com.talrador.android.app.data.webservice.response.ApplyPromoCodeResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BranchWebService {

    @POST("/v1/applycode/{promo_code}")
    public void applyPromoCode(@Path("promo_code") String promoCode, @Body ApplyPromoCodeBody applyPromoCodeBody, Callback<ApplyPromoCodeResponse> cb);

}
