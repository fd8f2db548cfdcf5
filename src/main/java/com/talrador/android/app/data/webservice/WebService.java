/*
 * Declares the app's REST client as a Retrofit 1 interface, from which the adapter generates an
 * implementation that turns each annotated method into one HTTP request. It covers gigs (create,
 * price, search, images, documents, comments, bids), the driver's gig events, and profile,
 * payment, trip, notification and session calls. Methods come in three styles: a Callback last
 * parameter makes the call asynchronous and returns at once, a plain return type blocks the
 * calling thread until the response is parsed, and the one Observable method defers the request to
 * RxJava. The interface holds no state; every call stands alone.
 */
package com.talrador.android.app.data.webservice;

import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.Document;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Term;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.webservice.request.AddressValidationBody;
import com.talrador.android.app.data.webservice.request.BankAccountBody;
import com.talrador.android.app.data.webservice.request.CancelReasonBody;
import com.talrador.android.app.data.webservice.request.CheckInDeviceBody;
import com.talrador.android.app.data.webservice.request.CommentBody;
import com.talrador.android.app.data.webservice.request.CreateBidBody;
import com.talrador.android.app.data.webservice.request.CreditCardRequestBody;
import com.talrador.android.app.data.webservice.request.ForgotPasswordBody;
import com.talrador.android.app.data.webservice.request.GigRadiusSearchBody;
import com.talrador.android.app.data.webservice.request.LocationBody;
import com.talrador.android.app.data.webservice.request.NewGigProximitySearchBody;
import com.talrador.android.app.data.webservice.request.NewGigSearchBody;
import com.talrador.android.app.data.webservice.request.PasswordChangeBody;
import com.talrador.android.app.data.webservice.request.PatchProfileBody;
import com.talrador.android.app.data.webservice.request.PayPalLoginBody;
import com.talrador.android.app.data.webservice.request.PhoneVerificationBody;
import com.talrador.android.app.data.webservice.request.ProximityAlertBody;
import com.talrador.android.app.data.webservice.request.RatingBody;
import com.talrador.android.app.data.webservice.request.ReferredAgentBody;
import com.talrador.android.app.data.webservice.request.RegisterDeviceBody;
import com.talrador.android.app.data.webservice.request.RegisterUserBody;
import com.talrador.android.app.data.webservice.request.StartUserSessionBody;
import com.talrador.android.app.data.webservice.request.UpdateEmailRequest;
import com.talrador.android.app.data.webservice.request.UpdatePhoneBody;
import com.talrador.android.app.data.webservice.request.VehicleBody;
import com.talrador.android.app.data.webservice.request.VerifyAchBody;
import com.talrador.android.app.data.webservice.response.ActivityFeedResponse;
import com.talrador.android.app.data.webservice.response.AllBadgesResponse;
import com.talrador.android.app.data.webservice.response.BankAccountResponse;
import com.talrador.android.app.data.webservice.response.BankAccountsResponse;
import com.talrador.android.app.data.webservice.response.CommentResponse;
import com.talrador.android.app.data.webservice.response.CreditCardResponse;
import com.talrador.android.app.data.webservice.response.DeleteResponse;
import com.talrador.android.app.data.webservice.response.GetProfileFlagsResponse;
import com.talrador.android.app.data.webservice.response.GigCancellationFeeResponse;
import com.talrador.android.app.data.webservice.response.GigDocumentsResponse;
import com.talrador.android.app.data.webservice.response.GigEventsResponse;
import com.talrador.android.app.data.webservice.response.GigProximitySearchResponse;
import com.talrador.android.app.data.webservice.response.GigSearchResponse;
import com.talrador.android.app.data.webservice.response.GigSearchRouteResponse;
import com.talrador.android.app.data.webservice.response.NotificationPreferenceResponse;
import com.talrador.android.app.data.webservice.response.PayPalLoginResponse;
import com.talrador.android.app.data.webservice.response.PhoneVerificationResponse;
import com.talrador.android.app.data.webservice.response.PriceGigResponse;
import com.talrador.android.app.data.webservice.response.ProfileResponse;
import com.talrador.android.app.data.webservice.response.PromotionsResponse;
import com.talrador.android.app.data.webservice.response.ProximityAlertResponse;
import com.talrador.android.app.data.webservice.response.RatingsResponse;
import com.talrador.android.app.data.webservice.response.ReferralCreditsResponse;
import com.talrador.android.app.data.webservice.response.RegisterUserResponse;
import com.talrador.android.app.data.webservice.response.SessionTokenResponse;
import com.talrador.android.app.data.webservice.response.SingleSignOnResponse;
import com.talrador.android.app.data.webservice.response.TermsVersionResponse;
import com.talrador.android.app.data.webservice.response.TrackLocationResponse;
import com.talrador.android.app.data.webservice.response.TripsResponse;
import com.talrador.android.app.data.webservice.response.UpdateEmailResponse;
import com.talrador.android.app.data.webservice.response.UploadPackageImageResponse;
import com.talrador.android.app.data.webservice.response.UploadProfileImageResponse;
import com.talrador.android.app.data.webservice.response.UserResponse;
import com.talrador.android.app.data.webservice.response.VehicleResponse;
import com.talrador.android.app.data.webservice.response.model.ProfileByIdResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface WebService {
    /**
     * Synchronous: the parsed GigDetail is returned on the calling thread. Android forbids network
     * calls on the main thread, so callers must run this from a background thread. Failures
     * surface as a thrown RetrofitError rather than as a callback.
     */
    @POST("/gigs")
    @Headers({
            "Accept: application/json; version=3"
    })
    GigDetail createGig(@Body GigDetail gigDetail);

    /**
     * Blocks like createGig, but also sends the gig id in the path. The posted GigDetail's own id,
     * if any, is not what picks the gig.
     */
    @POST("/gigs/{gig_id}/repost")
    @Headers({
            "Accept: application/json; version=3"
    })
    GigDetail repostGig(@Path("gig_id") int gigId, @Body GigDetail gigDetail);

    /**
     * Asynchronous: returns at once, and the callback receives the GigDetail or a RetrofitError.
     * The /detail suffix separates this from getGigSummary, which reads the same gig id from the
     * bare /gigs/{gig_id} path.
     */
    @GET("/gigs/{gig_id}/detail")
    @Headers({
            "Accept: application/json; version=3"
    })
    void getGigDetail(@Path("gig_id") int gigId, Callback<GigDetail> callback);

    /**
     * Takes no arguments and fills the callback with a GigDetail, unlike getGigTemplateById, which
     * picks a template by id.
     */
    @GET("/gig_template")
    @Headers({
            "Accept: application/json; version=3"
    })
    void getGigTemplate(Callback<GigDetail> callback);

    /**
     * Shares the GigDetail response type with getGigDetail, so one model serves both a template
     * and a live gig.
     */
    @GET("/gig_templates/{gig_template_id}")
    @Headers({
            "Accept: application/json; version=3"
    })
    void getGigTemplateById(@Path("gig_template_id") int gigTemplateId, Callback<GigDetail> callback);

    /**
     * Synchronous PATCH with the whole GigDetail as its body. Fields the converter writes are
     * sent, and which of them the server applies is up to the server.
     */
    @PATCH("/gigs/{gig_id}")
    @Headers({
            "Accept: application/json; version=3"
    })
    GigDetail updateGig(@Path("gig_id") int gigId, @Body GigDetail gigDetail);

    /**
     * Same gig id as getGigDetail but without /detail in the path, so the callback receives the
     * lighter GigSummary model.
     */
    @GET("/gigs/{gig_id}")
    @Headers({
            "Accept: application/json; version=3"
    })
    void getGigSummary(@Path("gig_id") int gigId, Callback<GigSummary> callback);

    /**
     * The ids are one query value, which Retrofit URL-encodes. A caller holding several ids must
     * join them into one string in the form the server expects, e.g. "12,15". A null gigIds makes
     * Retrofit drop the parameter entirely.
     */
    @GET("/gigs")
    @Headers({
            "Accept: application/json; version=3"
    })
    void searchGigsByIds(@Query("ids") String gigIds, Callback<List<GigSummary>> callback);

    /**
     * Sends a full GigDetail to get a price without creating a gig. The result is a
     * PriceGigResponse, not a GigDetail.
     */
    @POST("/gigs/estimate")
    @Headers({
            "Accept: application/json; version=3"
    })
    void priceGig(@Body GigDetail gigPriceDetail, Callback<PriceGigResponse> callback);

    /**
     * The three search calls post different body types to different paths, each with its own
     * response type: this one, the /route search and the /proximity_search below.
     */
    @POST("/gigs/search")
    @Headers({
            "Accept: application/json; version=3"
    })
    void searchGigs(@Body NewGigSearchBody newGigSearchBody, Callback<GigSearchResponse> callback);

    /**
     * Route search: takes a GigRadiusSearchBody and returns a GigSearchRouteResponse, not the
     * plain GigSearchResponse.
     */
    @POST("/gigs/search/route")
    @Headers({
            "Accept: application/json; version=3"
    })
    void searchGigsRoute(@Body GigRadiusSearchBody gigRadiusSearchBody, Callback<GigSearchRouteResponse> callback);

    /**
     * Proximity search with its own body and response types, separate from searchGigs and the
     * route search.
     */
    @POST("/gigs/proximity_search")
    @Headers({
            "Accept: application/json; version=3"
    })
    void searchNearbyGigs(@Body NewGigProximitySearchBody newGigProximitySearchBody, Callback<GigProximitySearchResponse> callback);

    /**
     * Multipart and synchronous. The file goes as the "image" part. The int index is a separate
     * part, passed through the adapter's converter because it is neither a String nor a
     * TypedOutput.
     */
    @Multipart
    @POST("/gigs/{gig_id}/images")
    @Headers({
            "Accept: application/json; version=3"
    })
    UploadPackageImageResponse uploadPackageImage(@Path("gig_id") int gigId, @Part("image") TypedFile file, @Part("index") int imageIndex);

    /**
     * Replaces an existing image by its image_id. The index part is sent again with the new file.
     */
    @Multipart
    @PATCH("/gigs/{gig_id}/images/{image_id}")
    @Headers({
            "Accept: application/json; version=3"
    })
    UploadPackageImageResponse updatePackageImage(@Path("gig_id") int gigId, @Path("image_id") int imageId, @Part("image") TypedFile file, @Part("index") int imageIndex);

    /**
     * Unlike the two upload methods above, this runs asynchronously and sends no Accept version
     * header.
     */
    @DELETE("/gigs/{gig_id}/images/{image_id}")
    void deleteGigImage(@Path("gig_id") int gigId, @Path("image_id") int imageId, Callback<DeleteResponse> callback);

    /**
     * The avatar file goes in a part named "file", whereas gig images use "image". The server sees
     * a different field name for each.
     */
    @Multipart
    @PATCH("/my_profile/avatar")
    void uploadProfileImage(@Part("file") TypedFile file, Callback<UploadProfileImageResponse> callback);

    /**
     * Exchanges login details in StartUserSessionBody for a session token. The DELETE on the same
     * path in logout ends that session.
     */
    @POST("/user/session")
    void getSessionToken(@Body StartUserSessionBody sessionBody, Callback<SessionTokenResponse> callback);

    /**
     * The raw String is the whole request body, serialized by the adapter's converter instead of
     * being wrapped in a request object.
     */
    @POST("/user/sso")
    void getTempToken(@Body String auth, Callback<SingleSignOnResponse> callback);

    @GET("/my_profile")
    void getMyProfile(Callback<ProfileResponse> callback);

    @GET("/profiles/{user_id}")
    void getProfile(@Path("user_id") int userId, Callback<ProfileByIdResponse> callback);

    /**
     * Paging is one-based or zero-based as the server defines. page and per are primitives, so
     * both query values are always sent.
     */
    @GET("/profiles/{user_id}/ratings")
    void getProfileRatings(@Path("user_id") int userId, @Query("page") int page, @Query("per") int per, Callback<RatingsResponse> callback);

    /**
     * The sending and driving lists share this page/per shape and the version 3 header. Each
     * yields a plain list of GigSummary with no paging metadata in the response type.
     */
    @GET("/my_gigs/sending")
    @Headers({"Accept: application/json; version=3"})
    void getMySendingGigs(@Query("page") int page, @Query("per") int per, Callback<List<GigSummary>> callback);

    @GET("/my_gigs/driving")
    @Headers({"Accept: application/json; version=3"})
    void getMyDrivingGigs(@Query("page") int page, @Query("per") int per, Callback<List<GigSummary>> callback);

    /**
     * Returns the created Bid, unlike accept, reject and cancel, which return Void.
     */
    @POST("/gigs/{gig_id}/bids")
    void createBid(@Path("gig_id") int gigId, @Body CreateBidBody body, Callback<Bid> callback);

    @PATCH("/gigs/{gig_id}/bids/{bid_id}/accept")
    void acceptBid(@Path("gig_id") int gigId, @Path("bid_id") int bidId, @Body String body, Callback<Void> callback);

    @PATCH("/gigs/{gig_id}/bids/{bid_id}/reject")
    void rejectBid(@Path("gig_id") int gigId, @Path("bid_id") int bidId, @Body String body, Callback<Void> callback);

    /**
     * Cancelling takes a reason body, the same CancelReasonBody type used by cancelGig.
     */
    @PATCH("/gigs/{gig_id}/bids/{bid_id}/cancel")
    void cancelBid(@Path("gig_id") int gigId, @Path("bid_id") int bidId, @Body CancelReasonBody body, Callback<Void> callback);

    /**
     * Posts a device check-in and expects no response body, so the callback receives only success
     * or failure.
     */
    @POST("/check_ins")
    void checkInDevice(@Body CheckInDeviceBody body, Callback<Void> callback);

    @GET("/gigs/{gig_id}/documents")
    void getGigDocuments(@Path("gig_id") int gigID, Callback<GigDocumentsResponse> callback);

    /**
     * The file goes as "doc" and the category as a plain string part. A null category is skipped
     * by Retrofit rather than sent empty.
     */
    @Multipart
    @POST("/gigs/{gig_id}/documents")
    void uploadGigDocument(@Path("gig_id") int gigId, @Part("doc") TypedFile file, @Part("category") String category, Callback<Document> callback);

    /**
     * Replaces a document in place by its doc_id, with the same part names as uploadGigDocument.
     */
    @Multipart
    @PATCH("/gigs/{gig_id}/documents/{doc_id}")
    void updateGigDocument(@Path("gig_id") int gigId, @Path("doc_id") int docId, @Part("doc") TypedFile file, @Part("category") String category, Callback<Document> callback);

    /**
     * The fixed sort_direction=DESC in the path is merged with the page query. Each request gets
     * both, e.g. ?sort_direction=DESC&page=2, so the newest comments come first.
     */
    @GET("/gigs/{gig_id}/comments?sort_direction=DESC")
    void loadComments(@Path("gig_id") int gigId, @Query("page") int page, Callback<CommentResponse> callback);

    @POST("/gigs/{gig_id}/comments")
    void postComment(@Path("gig_id") int gigId, @Body CommentBody comment, Callback<Void> callback);

    /**
     * Asynchronous form of the tracking call. The overload below hits the same path but blocks and
     * returns the response directly.
     */
    @GET("/gigs/{gig_id}/track")
    void talradorLocation(@Path("gig_id") int gigId, Callback<TrackLocationResponse> callback);

    /**
     * Blocking overload, usable from code that already runs off the main thread, such as a polling
     * loop. It throws RetrofitError on failure.
     */
    @GET("/gigs/{gig_id}/track")
    TrackLocationResponse talradorLocation(@Path("gig_id") int gigId);

    /**
     * Each of the four movement events posts the driver's current LocationBody to its own event
     * path and returns GigEventsResponse. The paths run on the way to pickup, at pickup, on the
     * way to dropoff, at dropoff.
     */
    @POST("/gigs/{gig_id}/events/talrador_on_way_to_pickup")
    void talradorEnrouteToPickup(@Path("gig_id") int gigId, @Body LocationBody talradorLocation, Callback<GigEventsResponse> callback);

    @POST("/gigs/{gig_id}/events/talrador_at_pickup")
    void talradorArrivedAtPickup(@Path("gig_id") int gigId, @Body LocationBody talradorLocation, Callback<GigEventsResponse> callback);

    @POST("/gigs/{gig_id}/events/talrador_on_way_to_dropoff")
    void talradorEnrouteToDelivery(@Path("gig_id") int gigId, @Body LocationBody talradorLocation, Callback<GigEventsResponse> callback);

    @POST("/gigs/{gig_id}/events/talrador_at_dropoff")
    void talradorArrivedAtDelivery(@Path("gig_id") int gigId, @Body LocationBody talradorLocation, Callback<GigEventsResponse> callback);

    /**
     * Multipart: latitude and longitude go as the bracketed parts location[latitude] and
     * location[longitude], which form-style servers read as a nested location object. A null notes
     * string is omitted by Retrofit.
     */
    @Multipart
    @POST("/gigs/{gig_id}/events/confirm_pickup")
    void confirmPickup(@Path("gig_id") int gigId, @Part("location[latitude]") double latitude, @Part("location[longitude]") double longitude, @Part("image") TypedFile picture, @Part("talrador_notes") String notes, Callback<GigEventsResponse> callback);

    /**
     * Overload of confirmPickup without the talrador_notes part. It posts to the same event path
     * with the same part names.
     */
    @Multipart
    @POST("/gigs/{gig_id}/events/confirm_pickup")
    void confirmPickup(@Path("gig_id") int gigId, @Part("location[latitude]") double latitude, @Part("location[longitude]") double longitude, @Part("image") TypedFile file, Callback<GigEventsResponse> callback);

    /**
     * Same part layout as the notes form of confirmPickup, posted to the add_delivery_details
     * event.
     */
    @Multipart
    @POST("/gigs/{gig_id}/events/add_delivery_details")
    void addDeliveryDetails(@Path("gig_id") int gigId, @Part("location[latitude]") double latitude, @Part("location[longitude]") double longitude, @Part("image") TypedFile picture, @Part("talrador_notes") String notes, Callback<GigEventsResponse> callback);

    /**
     * recipient_name takes the place of talrador_notes used by the other image events.
     */
    @Multipart
    @POST("/gigs/{gig_id}/events/confirm_delivery")
    void confirmDelivery(@Path("gig_id") int gigId, @Part("location[latitude]") double latitude, @Part("location[longitude]") double longitude, @Part("image") TypedFile picture, @Part("recipient_name") String recipientName, Callback<GigEventsResponse> callback);

    @PATCH("/my_profile/phone_number")
    void updatePhoneNumber(@Body UpdatePhoneBody updatePhoneBody, Callback<ProfileResponse> callback);

    /**
     * POST submits the verification code. The PUT on the same path below is a different action,
     * resending the code.
     */
    @POST("/user/phone_number_confirmation")
    void confirmPhoneNumber(@Body PhoneVerificationBody updatePhoneBody, Callback<PhoneVerificationResponse> callback);

    /**
     * The String payload is the full body, since PUT requires one. The callback's Void type means
     * any response body is ignored.
     */
    @PUT("/user/phone_number_confirmation")
    void resendPhoneVerification(@Body String payload, Callback<Void> callback);

    @POST("/address_validations")
    void validateAddress(@Body AddressValidationBody body, Callback<NamedLocation> callback);

    /**
     * The pickup and delivery variants patch a fixed image slot named in the path instead of an
     * image id. Each returns GigEventsResponse, not an image response.
     */
    @Multipart
    @PATCH("/gigs/{gig_id}/images/pickup")
    void pickupImage(@Path("gig_id") int gigId, @Part("image") TypedFile file, Callback<GigEventsResponse> callback);

    @Multipart
    @PATCH("/gigs/{gig_id}/images/delivery")
    void deliveryImage(@Path("gig_id") int gigId, @Part("image") TypedFile file, Callback<GigEventsResponse> callback);

    /**
     * The float amount is its own multipart part next to the receipt image, converted by the
     * adapter's converter.
     */
    @Multipart
    @PATCH("/gigs/{gig_id}/images/expense")
    void addExpenseImage(@Path("gig_id") int gigId, @Part("image") TypedFile file, @Part("amount") float amount, Callback<GigEventsResponse> callback);

    /**
     * The declared value is sent under the nested query key insurance_price[declared_value].
     * Callback<Object> leaves the parsed response untyped, so callers must inspect its structure
     * themselves.
     */
    @GET("/insurance_price")
    void priceInsurance(@Query("insurance_price[declared_value]") int value, Callback<Object> callback);

    @GET("/profile/bank_accounts")
    void getBankAccounts(Callback<BankAccountsResponse> callback);

    /**
     * Update and create share BankAccountBody and BankAccountResponse. Only the HTTP method and
     * the bank_id path part differ.
     */
    @PATCH("/profile/bank_accounts/{bank_id}")
    void updateBankAccount(@Path("bank_id") int bankId, @Body BankAccountBody bankAccount, Callback<BankAccountResponse> callback);

    /**
     * Sends VerifyAchBody to the account's verify sub-path, with a Void response.
     */
    @PATCH("/profile/bank_accounts/{bank_id}/verify")
    void verifyBankAccount(@Path("bank_id") int bankId, @Body VerifyAchBody verifyAchBody, Callback<Void> callback);

    @POST("/profile/bank_accounts")
    void createBankAccount(@Body BankAccountBody bankAccount, Callback<BankAccountResponse> callback);

    @GET("/profile/proximity_alerts")
    void getProximityAlerts(Callback<ProximityAlertResponse> callback);

    @POST("/profile/proximity_alerts")
    void saveProximityAlert(@Body ProximityAlertBody proximityAlert, Callback<ProximityAlertResponse> callback);

    @PATCH("/my_profile")
    void patchMyProfile(@Body PatchProfileBody patchProfileBody, Callback<ProfileResponse> callback);

    @POST("/gigs/{gig_id}/ratings")
    void rateGig(@Path("gig_id") int gigId, @Body RatingBody ratingBody, Callback<RatingBody> callback);

    /**
     * Sends version 2, unlike getArchivedGigs, which reads the archive at version 3. The String
     * body is a placeholder needed because POST carries a body.
     */
    @POST("/gigs/{gig_id}/archive")
    @Headers({"Accept: application/json; version=2"})
    void archiveGig(@Path("gig_id") int gigId, @Body String emptyPayload, Callback<Void> callback);

    @GET("/my_gigs/archived")
    @Headers({"Accept: application/json; version=3"})
    void getArchivedGigs(@Query("page") int page, @Query("per") int per, Callback<List<GigSummary>> callback);

    @DELETE("/gigs/{gig_id}/comments/{comment_id}")
    void deleteComment(@Path("gig_id") int gigId, @Path("comment_id") int comment_id, Callback<Void> callback);

    /**
     * Queries by geohash string. The untyped Object callback receives whatever structure the
     * server returns.
     */
    @GET("/regional_restriction")
    void checkPickupLocation(@Query("geohash") String geohash, Callback<Object> callback);

    @DELETE("/profile/trips/{trip_id}")
    void deleteUserTrip(@Path("trip_id") int trip_id, Callback<Void> callback);

    @GET("/profile/trips/{trip_id}")
    void getTrip(@Path("trip_id") int trip_id, Callback<Trip> callback);

    @GET("/profile/trips")
    void getUserTrips(Callback<TripsResponse> callback);

    @POST("/profile/trips")
    void createTrip(@Body Trip newTrip, Callback<Trip> callback);

    @PATCH("/profile/trips/{trip_id}")
    void updateUserTrip(@Path("trip_id") int trip_id, @Body Trip updatedTrip, Callback<Trip> callback);

    @PATCH("/vehicles/{vehicle_id}")
    void updateVehicle(@Path("vehicle_id") int vehicleId, @Body VehicleBody vehicleBody, Callback<VehicleResponse> callback);


    /**
     * Cancellation lives under /gig_state rather than /gigs. The reason travels in
     * CancelReasonBody.
     */
    @PATCH("/gig_state/{gig_id}/cancel")
    void cancelGig(@Path("gig_id") int gigId, @Body CancelReasonBody cancelReasonBody, Callback<Void> callback);

    /**
     * Uses the fully qualified annotation name, which is the same retrofit.http.Headers as
     * elsewhere.
     */
    @PATCH("/user/password")
    @retrofit.http.Headers({
            "Accept: application/json; version=2"
    })
    void changeMyPassword(@Body PasswordChangeBody passwordChangeBody, Callback<UserResponse> callback);

    @GET("/promotions")
    void getPromotions(Callback<PromotionsResponse> callback);

    /**
     * The annotation order differs from other methods, but Retrofit reads the annotations
     * regardless of order.
     */
    @Headers({"Accept: application/json; version=3"})
    @GET("/profile/terms")
    void getTocVersion(Callback<TermsVersionResponse> callback);

    @Headers({"Accept: application/json; version=3"})
    @POST("/profile/terms")
    void createTocVersion(@Body Term TermsVersion, Callback<TermsVersionResponse> callback);

    @GET("/gigs/{gig_id}/cancellation_fee")
    void getGigCancellationFee(@Path("gig_id") int gigId, Callback<GigCancellationFeeResponse> callback);

    @GET("/notification_opt_outs")
    @Headers({"Accept: application/json; version=2"})
    void getGetNotificationPreferences(Callback<NotificationPreferenceResponse> callback);

    /**
     * Removes an opt-out by its id. Creating one with createNotificationPreference adds it back,
     * since the resource lists opt-outs.
     */
    @DELETE("/notification_opt_outs/{opt_out_id}")
    @Headers({"Accept: application/json; version=2"})
    void deleteNotificationPreferences(@Path("opt_out_id")int opt_out_id , Callback<Void> callback);

    @POST("/notification_opt_outs")
    @Headers({"Accept: application/json; version=2"})
    void createNotificationPreference(@Body NotificationPreference notificationPreference, Callback<NotificationPreference> callback);

    @POST("/profile/paypal_accounts")
    void setPaypalAuthCode(@Body PayPalLoginBody payPalLoginBody, Callback<PayPalLoginResponse> callback);

    @POST("/profile/credit_cards")
    void createCreditCard(@Body CreditCardRequestBody creditCardRequestBody, Callback<CreditCardResponse> callback);

    @PATCH("/profile/credit_cards/{credit_card_id}")
    void updateCreditCard(@Path("credit_card_id") int creditCardId, @Body CreditCardRequestBody creditCardRequestBody, Callback<CreditCardResponse> callback);

    /**
     * A PATCH on /user, distinct from /my_profile, that carries only the email change request.
     */
    @PATCH("/user")
    void updateEmail(@Body UpdateEmailRequest updateEmailRequest, Callback<UpdateEmailResponse> callback);

    /**
     * Despite the get prefix, this is a POST that sends a referred agent's details and returns the
     * resulting credits.
     */
    @POST("/credits")
    void getReferralCredits(@Body ReferredAgentBody referralEmail, Callback<ReferralCreditsResponse> callback);

    @GET("/profiles/{user_id}/flags")
    void getProfileFlags(@Path("user_id") int user_id, Callback<GetProfileFlagsResponse> callback);

    @GET("/badges")
    @Headers({
            "Accept: application/json; version=2"
    })
    void getAllBadges(Callback<AllBadgesResponse> callback);

    @GET("/profile/activities")
    @Headers({
            "Accept: application/json; version=2"
    })
    void getActivityFeed(@Query("page") int page, @Query("per") int per, Callback<ActivityFeedResponse> callback);

    @PUT("/user/password/reset")
    @Headers({"Accept: application/json; version=2"})
    void forgotPassword(@Body ForgotPasswordBody body, Callback<Void> callback);

    @GET("/profiles/{user_id}/gigs")
    @Headers({"Accept: application/json; version=3"})
    void getProfilePendingGigs(@Path("user_id") int user_id, Callback<List<GigSummary>> callback);

    /**
     * The only Observable method. No request is made until the Observable is subscribed, and
     * errors arrive through onError. The response is parsed back into the same RegisterDeviceBody
     * type.
     */
    @POST("/devices")
    Observable<RegisterDeviceBody> registerDevice(@Body RegisterDeviceBody registerDeviceBody);

    /**
     * Posts the registration body to /users/, with the trailing slash kept as written in the path.
     */
    @POST("/users/")
    void registerUser(@Body RegisterUserBody registerUserBody, Callback<RegisterUserResponse> callback);

    /**
     * Ends the session by DELETE on the path that getSessionToken posts to. No body is sent and
     * the callback receives Void.
     */
    @DELETE("/user/session")
    void logout(final Callback<Void> callback);
}
