/*
 * Backs every DataManager call with the Retrofit web services, the in-memory and preference
 * stores, Branch, Firebase messaging and the location services. Calls chain into one another. A
 * login or registration ends in loadCurrentProfile, which then loads trips, the proximity alert
 * and notification preferences, and the first two of those set the flags that showDriverOnboarding
 * waits for. Each driver step, each driving-gig load and logout end in updateLocationTracking,
 * which starts or stops the tracking services from the gigs held in the store. Logout clears each
 * store, the filters and the signup, FTUE and loaded flags before posting its event.
 */
package com.talrador.android.app.data;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrador.android.app.controller.home.map.MarkerData;
import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.branch.ReferralStore;
import com.talrador.android.app.data.comment.CommentStore;
import com.talrador.android.app.data.event.AcceptBidPaymentFailureEvent;
import com.talrador.android.app.data.event.ActiveGigNotificationEvent;
import com.talrador.android.app.data.event.ActivityFeedFailureEvent;
import com.talrador.android.app.data.event.ActivityFeedSuccessEvent;
import com.talrador.android.app.data.event.AddCreditCardFailureEvent;
import com.talrador.android.app.data.event.AddCreditCardSuccessEvent;
import com.talrador.android.app.data.event.AddDeliveryDetailsFailureEvent;
import com.talrador.android.app.data.event.AddDeliveryDetailsSuccessEvent;
import com.talrador.android.app.data.event.AddExpenseImageFailureEvent;
import com.talrador.android.app.data.event.AddExpenseImageSuccessEvent;
import com.talrador.android.app.data.event.AddressValidationFailureEvent;
import com.talrador.android.app.data.event.AddressValidationSuccessEvent;
import com.talrador.android.app.data.event.AppOutOfDateEvent;
import com.talrador.android.app.data.event.ArchiveGigFailureEvent;
import com.talrador.android.app.data.event.ArchiveGigSuccessEvent;
import com.talrador.android.app.data.event.ArchivedGigsLoadFailureEvent;
import com.talrador.android.app.data.event.BidAcceptFailureEvent;
import com.talrador.android.app.data.event.BidAcceptSuccessEvent;
import com.talrador.android.app.data.event.BidAcceptanceEvent;
import com.talrador.android.app.data.event.BidCancelFailureEvent;
import com.talrador.android.app.data.event.BidCancelSuccessEvent;
import com.talrador.android.app.data.event.BidCreatedFailureEvent;
import com.talrador.android.app.data.event.BidCreatedSuccessEvent;
import com.talrador.android.app.data.event.BidDeclinedEvent;
import com.talrador.android.app.data.event.BidRejectFailureEvent;
import com.talrador.android.app.data.event.BidRejectSuccessEvent;
import com.talrador.android.app.data.event.BranchIdentityEstablishedEvent;
import com.talrador.android.app.data.event.BranchServerErrorEvent;
import com.talrador.android.app.data.event.BrowseGigsEvent;
import com.talrador.android.app.data.event.CommentPostFailedEvent;
import com.talrador.android.app.data.event.CommentPostedEvent;
import com.talrador.android.app.data.event.ConfirmDeliveryFailureEvent;
import com.talrador.android.app.data.event.ConfirmDeliverySuccessEvent;
import com.talrador.android.app.data.event.ConfirmPickupFailureEvent;
import com.talrador.android.app.data.event.ConfirmPickupSuccessEvent;
import com.talrador.android.app.data.event.CreateGigFailureEvent;
import com.talrador.android.app.data.event.CreateGigSuccessEvent;
import com.talrador.android.app.data.event.DeleteCommentFailureEvent;
import com.talrador.android.app.data.event.DeleteCommentSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.FailureEvent;
import com.talrador.android.app.data.event.GetAllBadgesEvent;
import com.talrador.android.app.data.event.GetTermsVersionSuccessEvent;
import com.talrador.android.app.data.event.GigCancellationFeeFailureEvent;
import com.talrador.android.app.data.event.GigCancellationFeeSuccessEvent;
import com.talrador.android.app.data.event.GigCancelledFailureEvent;
import com.talrador.android.app.data.event.GigCancelledSuccessEvent;
import com.talrador.android.app.data.event.GigImageDeleteSuccessEvent;
import com.talrador.android.app.data.event.GigNearbySearchFailureEvent;
import com.talrador.android.app.data.event.GigNearbySearchSuccessEvent;
import com.talrador.android.app.data.event.GigSearchByIdFailureEvent;
import com.talrador.android.app.data.event.GigSearchByIdSuccessEvent;
import com.talrador.android.app.data.event.GigSearchFailureEvent;
import com.talrador.android.app.data.event.GigSearchSuccessEvent;
import com.talrador.android.app.data.event.GigStateTransitionEvent;
import com.talrador.android.app.data.event.GigUpdatedEvent;
import com.talrador.android.app.data.event.GigWasCanceledEvent;
import com.talrador.android.app.data.event.LinkDestinationActivityTabEvent;
import com.talrador.android.app.data.event.LinkDestinationBrowseGigsEvent;
import com.talrador.android.app.data.event.LinkDestinationCreateGigEvent;
import com.talrador.android.app.data.event.LinkDestinationFaqsEvent;
import com.talrador.android.app.data.event.LinkDestinationGigDetailEvent;
import com.talrador.android.app.data.event.LinkDestinationGigEstimatorEvent;
import com.talrador.android.app.data.event.LinkDestinationInviteFriendsEvent;
import com.talrador.android.app.data.event.LinkDestinationMyProfileEvent;
import com.talrador.android.app.data.event.LinkDestinationNotificationsEvent;
import com.talrador.android.app.data.event.LinkDestinationPromoCodeEvent;
import com.talrador.android.app.data.event.LinkDestinationPromotionsEvent;
import com.talrador.android.app.data.event.LoadBankAccountsFailureEvent;
import com.talrador.android.app.data.event.LoadBankAccountsSuccessEvent;
import com.talrador.android.app.data.event.LoadBranchCreditsFailureEvent;
import com.talrador.android.app.data.event.LoadBranchCreditsSuccessEvent;
import com.talrador.android.app.data.event.LoadBranchReferralLinkFailureEvent;
import com.talrador.android.app.data.event.LoadBranchReferralLinkSuccessEvent;
import com.talrador.android.app.data.event.LoadCommentsFailureEvent;
import com.talrador.android.app.data.event.LoadCommentsSuccessEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileFailureEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadDistanceFailureEvent;
import com.talrador.android.app.data.event.LoadDistanceSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDocumentsSuccessEvent;
import com.talrador.android.app.data.event.LoadGigSummaryFailureEvent;
import com.talrador.android.app.data.event.LoadGigSummarySuccessEvent;
import com.talrador.android.app.data.event.LoadGigTemplateFailure;
import com.talrador.android.app.data.event.LoadGigTemplateSuccess;
import com.talrador.android.app.data.event.LoadGigsFailureEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.LoadNotificationPreferencesFailureEvent;
import com.talrador.android.app.data.event.LoadNotificationPreferencesSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileFailureEvent;
import com.talrador.android.app.data.event.LoadProfileFlagsSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileGigsFailureEvent;
import com.talrador.android.app.data.event.LoadProfileGigsSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileRatingsFailureEvent;
import com.talrador.android.app.data.event.LoadProfileRatingsSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadPromotionGigTemplateFailure;
import com.talrador.android.app.data.event.LoadPromotionGigTemplateSuccess;
import com.talrador.android.app.data.event.LoadPromotionsFailureEvent;
import com.talrador.android.app.data.event.LoadPromotionsSuccessEvent;
import com.talrador.android.app.data.event.LoadProximityAlertFailureEvent;
import com.talrador.android.app.data.event.LoadProximityAlertSuccessEvent;
import com.talrador.android.app.data.event.LoadRouteGigsFailureEvent;
import com.talrador.android.app.data.event.LoadRouteGigsNoResultsEvent;
import com.talrador.android.app.data.event.LoadRouteGigsSuccessEvent;
import com.talrador.android.app.data.event.LoadSsoFailureEvent;
import com.talrador.android.app.data.event.LoadSsoSuccessEvent;
import com.talrador.android.app.data.event.LoadTripSuccessEvent;
import com.talrador.android.app.data.event.LoadTripsFailureEvent;
import com.talrador.android.app.data.event.LoadTripsSuccessEvent;
import com.talrador.android.app.data.event.LocationServicesValidatedEvent;
import com.talrador.android.app.data.event.LoginFailureEvent;
import com.talrador.android.app.data.event.LoginSuccessEvent;
import com.talrador.android.app.data.event.LogoutSuccessEvent;
import com.talrador.android.app.data.event.PasswordChangeFailureEvent;
import com.talrador.android.app.data.event.PasswordChangeSuccessEvent;
import com.talrador.android.app.data.event.PasswordResetFailureEvent;
import com.talrador.android.app.data.event.PasswordResetSuccessEvent;
import com.talrador.android.app.data.event.PaypalLoginFailureEvent;
import com.talrador.android.app.data.event.PaypalLoginSuccessEvent;
import com.talrador.android.app.data.event.PhoneVerificationFailureEvent;
import com.talrador.android.app.data.event.PhoneVerificationSuccessEvent;
import com.talrador.android.app.data.event.PlaceDetailsFailureEvent;
import com.talrador.android.app.data.event.PlaceDetailsSuccessEvent;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.event.PreferenceDeleteFailureEvent;
import com.talrador.android.app.data.event.PreferenceDeleteSuccessEvent;
import com.talrador.android.app.data.event.PriceGigFailureEvent;
import com.talrador.android.app.data.event.PriceGigSuccessEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadFailureEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadSuccessEvent;
import com.talrador.android.app.data.event.RateGigFailureEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeFailureEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.ReferralCreditsAlreadyCreatedGigEvent;
import com.talrador.android.app.data.event.ReferralCreditsErrorEvent;
import com.talrador.android.app.data.event.ReferralCreditsSuccessEvent;
import com.talrador.android.app.data.event.ReferralParamsSavedEvent;
import com.talrador.android.app.data.event.RegistrationFailureEvent;
import com.talrador.android.app.data.event.ReturnInitiatedEvent;
import com.talrador.android.app.data.event.ReverseGeocodeFailureEvent;
import com.talrador.android.app.data.event.ReverseGeocodeSuccessEvent;
import com.talrador.android.app.data.event.SaveProximityAlertFailureEvent;
import com.talrador.android.app.data.event.SaveProximityAlertSuccessEvent;
import com.talrador.android.app.data.event.SaveTripFailureEvent;
import com.talrador.android.app.data.event.SaveTripSuccessEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtDeliveryFailureEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtDeliverySuccessEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtPickupFailureEvent;
import com.talrador.android.app.data.event.TalradorArrivedAtPickupSuccessEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToDeliveryFailureEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToDeliverySuccessEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToPickupFailureEvent;
import com.talrador.android.app.data.event.TalradorEnrouteToPickupSuccessEvent;
import com.talrador.android.app.data.event.TalradorFailureEvent;
import com.talrador.android.app.data.event.TalradorLocationEvent;
import com.talrador.android.app.data.event.TripDeletedFailureEvent;
import com.talrador.android.app.data.event.TripDeletedSuccessEvent;
import com.talrador.android.app.data.event.TripUpdatedFailureEvent;
import com.talrador.android.app.data.event.TripUpdatedSuccessEvent;
import com.talrador.android.app.data.event.UpateTermsVersionFailureEvent;
import com.talrador.android.app.data.event.UpateTermsVersionSuccessEvent;
import com.talrador.android.app.data.event.UpdateBankAccountFailureEvent;
import com.talrador.android.app.data.event.UpdateBankAccountSuccessEvent;
import com.talrador.android.app.data.event.UpdateGigDocumentFailureEvent;
import com.talrador.android.app.data.event.UpdateGigDocumentSuccessEvent;
import com.talrador.android.app.data.event.UpdatePhoneNumberFailureEvent;
import com.talrador.android.app.data.event.UpdatePhoneNumberSuccessEvent;
import com.talrador.android.app.data.event.UploadGigDocumentFailureEvent;
import com.talrador.android.app.data.event.UploadGigDocumentSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateFailureEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.VehicleUpdateFailureEvent;
import com.talrador.android.app.data.event.VehicleUpdatedEvent;
import com.talrador.android.app.data.event.analytics.dimension.LoadProfileAnalyticEvent;
import com.talrador.android.app.data.fcm.TalradorNotificationManager;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.gig.GigStore;
import com.talrador.android.app.data.location.ActiveTrackingService;
import com.talrador.android.app.data.location.LocationStore;
import com.talrador.android.app.data.location.LocationTrackingService;
import com.talrador.android.app.data.location.TalradorLocationManager;
import com.talrador.android.app.data.maps.MapsService;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.BankAccount;
import com.talrador.android.app.data.model.BasicLocation;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.BranchEntity;
import com.talrador.android.app.data.model.BranchReferralLinkParams;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.DebitAccount;
import com.talrador.android.app.data.model.Document;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigLite;
import com.talrador.android.app.data.model.GigStack;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.GoogleDirections;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileAddress;
import com.talrador.android.app.data.model.ProfileFlag;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Promotion;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.data.model.ReferringParams;
import com.talrador.android.app.data.model.SocialNetworkProfile;
import com.talrador.android.app.data.model.SocialRegistrationType;
import com.talrador.android.app.data.model.Term;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.model.Vehicle;
import com.talrador.android.app.data.model.geocoding.GeocodingResultSet;
import com.talrador.android.app.data.model.geocoding.SingleGeocodedResultSet;
import com.talrador.android.app.data.notification.TalradorNotification;
import com.talrador.android.app.data.preferences.PreferenceStore;
import com.talrador.android.app.data.profile.ProfileStore;
import com.talrador.android.app.data.rating.RatingStore;
import com.talrador.android.app.data.social.FacebookLoginManager;
import com.talrador.android.app.data.trip.TripStore;
import com.talrador.android.app.data.vehicles.VehicleStore;
import com.talrador.android.app.data.webservice.BranchWebService;
import com.talrador.android.app.data.webservice.TalradorError;
import com.talrador.android.app.data.webservice.TrackingWebService;
import com.talrador.android.app.data.webservice.WebService;
import com.talrador.android.app.data.webservice.request.AddressValidationBody;
import com.talrador.android.app.data.webservice.request.ApplyPromoCodeBody;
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
import com.talrador.android.app.data.webservice.request.TrackLocationBody;
import com.talrador.android.app.data.webservice.request.UpdateEmailRequest;
import com.talrador.android.app.data.webservice.request.UpdatePhoneBody;
import com.talrador.android.app.data.webservice.request.VehicleBody;
import com.talrador.android.app.data.webservice.request.VerifyAchBody;
import com.talrador.android.app.data.webservice.response.ActivityFeedResponse;
import com.talrador.android.app.data.webservice.response.AllBadgesResponse;
import com.talrador.android.app.data.webservice.response.ApplyPromoCodeResponse;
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
import com.talrador.android.app.data.webservice.response.UploadProfileImageResponse;
import com.talrador.android.app.data.webservice.response.UserResponse;
import com.talrador.android.app.data.webservice.response.VehicleResponse;
import com.talrador.android.app.data.webservice.response.model.ProfileByIdResponse;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.PrefHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The DataManager behind every screen. Each load calls one web service and reports through
 * EventHelper: Retrofit 1 callbacks arrive on the main thread, so their events are posted there;
 * the few blocking calls run on an rx io thread and post their result on the main thread; push
 * messages come in on a Firebase thread and are posted on the main looper. The loaded data is kept
 * in the stores, where the get methods read it back.
 */
public class LiveDataManager implements DataManager {

    /**
     * Prefix for the Log.w lines that calls without a failure event write instead, so those
     * failures can still be found in the log.
     */
    private static final String TAG = "Talrador:" + LiveDataManager.class.getSimpleName();

    /**
     * Page size of the paged list endpoints.
     */
    private static final int PER_PAGE = 25;

    /**
     * Most custom trips that may have their alert turned on at the same time.
     */
    private static final int MAX_ENABLED_TRIPS = 3;

    /**
     * getPromotionsUrl returns this constant as is; nothing in this class loads it.
     */
    private static final String PROMOTIONS_URL = "https://www.delivery-service.example/promotions";

    /**
     * Sent in the body of the promo-code request that applyPromoCode builds, together with the
     * Branch key read from Branch's PrefHelper and the current profile's guid.
     */
    private static final String BRANCH_SECRET = "YOUR_BRANCH_SECRET";

    /**
     * The collaborators below are assigned only in the constructor. The stores hold what the loads
     * write and what the get methods read back, so a getter answers only with what some earlier
     * load put there.
     */
    private Context mContext;
    private WebService mWebService;
    private Gson mGson;
    private TrackingWebService mTrackingWebService;
    private MapsService mMapsService;
    private BranchWebService mBranchWebService;
    private PreferenceStore mPreferenceStore;
    private GigStore mGigStore;
    private TripStore mTripStore;
    private ProfileStore mProfileStore;
    private VehicleStore mVehicleStore;
    private CommentStore mCommentStore;
    private ReferralStore mReferralStore;
    private LocationStore mLocationStore;
    private FilterManager mFilterManager;
    private RatingStore mRatingStore;
    private CredentialsManager mCredentialsManager;
    private TalradorLocationManager mTalradorLocationManager;
    private Branch mBranch;
    private FacebookLoginManager mFacebookLoginManager;
    private MixpanelAnalyticsManager mMixpanelAnalyticsManager;
    private TalradorNotificationManager mNotificationManager;

    /**
     * Bound to the main looper so postOnMainThread can move events from the Firebase thread, where
     * processNotification runs, to the thread the screens listen on.
     */
    private Handler mMainHandler;

    /**
     * onLastActivityStopped raises this and setBackgroundedRefresh can set it either way; screens
     * read it back through isBackgroundedRefresh. Logout leaves it as it is.
     */
    private boolean mBackgroundedRefresh;
    /**
     * Starts at construction time and is replaced on each onLastActivityStopped, so
     * getBackgroundedTimestamp never returns null.
     */
    private DateTime mBackgroundedTimestamp;
    /**
     * When true, the next successful loadCurrentProfile posts BrowseGigsEvent and lowers the flag,
     * so the event is posted once per setLoginFromFTUE(true). Logout lowers it too.
     */
    private boolean mLoginFromFtue;
    /**
     * A successful registration raises this, so the profile load that follows reports a signup to
     * Mixpanel instead of a login; that load and logout lower it.
     */
    private boolean mSigningUp;
    /**
     * Id of the last draft saved through saveGigLocally in this process; it lives only in memory
     * and is returned by getLatestLocallySavedGig.
     */
    private UUID mLatestLocallySavedGigId;
    /**
     * These two are raised by the first successful loadTrips and loadProximityAlerts and lowered
     * on logout. showDriverOnboarding waits for both, so a list that has not been loaded is not
     * taken for an empty one.
     */
    private boolean mTripsLoaded;
    private boolean mProximityAlertLoaded;

    /**
     * Built by injection. The Handler is tied to the main looper explicitly, so construction works
     * on any thread.
     */
    @Inject
    public LiveDataManager(Context context,
                           WebService webService,
                           Gson gson,
                           TrackingWebService trackingWebService,
                           MapsService mapsService,
                           BranchWebService branchWebService,
                           PreferenceStore preferenceStore,
                           GigStore gigStore,
                           TripStore tripStore,
                           ProfileStore profileStore,
                           VehicleStore vehicleStore,
                           CommentStore commentStore,
                           ReferralStore referralStore,
                           LocationStore locationStore,
                           FilterManager filterManager,
                           RatingStore ratingStore,
                           CredentialsManager credentialsManager,
                           TalradorLocationManager talradorLocationManager,
                           Branch branch,
                           FacebookLoginManager facebookLoginManager,
                           MixpanelAnalyticsManager mixpanelAnalyticsManager,
                           TalradorNotificationManager talradorNotificationManager) {
        mContext = context;
        mWebService = webService;
        mGson = gson;
        mTrackingWebService = trackingWebService;
        mMapsService = mapsService;
        mBranchWebService = branchWebService;
        mPreferenceStore = preferenceStore;
        mGigStore = gigStore;
        mTripStore = tripStore;
        mProfileStore = profileStore;
        mVehicleStore = vehicleStore;
        mCommentStore = commentStore;
        mReferralStore = referralStore;
        mLocationStore = locationStore;
        mFilterManager = filterManager;
        mRatingStore = ratingStore;
        mCredentialsManager = credentialsManager;
        mTalradorLocationManager = talradorLocationManager;
        mBranch = branch;
        mFacebookLoginManager = facebookLoginManager;
        mMixpanelAnalyticsManager = mixpanelAnalyticsManager;
        mNotificationManager = talradorNotificationManager;
        mMainHandler = new Handler(Looper.getMainLooper());
        mBackgroundedTimestamp = DateTime.now();
    }

    // region Helpers

    /**
     * Fills a failure event from the failed call (status, server text, connectivity) and returns it.
     */
    private static <T extends FailureEvent> T withError(T event, RetrofitError error) {
        event.setRetrofitError(error);
        return event;
    }

    /**
     * 0 stands for no HTTP response at all, such as a network failure. Callers that compare with
     * 402 or 426 therefore fall through for those, and the >= 500 test in applyPromoCode is false
     * for them; its own NETWORK check catches that case.
     */
    private static int getStatus(RetrofitError error) {
        Response response = error.getResponse();
        return response != null ? response.getStatus() : 0;
    }

    /**
     * EventHelper.postEvent runs later from the handler's queue, not inside this call, so
     * subscribers get the event on the main thread once the current message is done.
     */
    private void postOnMainThread(final Object event) {
        mMainHandler.post(() -> EventHelper.postEvent(event));
    }

    /**
     * A null file gives a null part for the optional pictures. Both overloads label every upload
     * image/jpeg, whatever the file holds.
     */
    private static TypedFile toTypedFile(File file) {
        return file != null ? new TypedFile("image/jpeg", file) : null;
    }

    /**
     * Only the Uri's path is used, so the Uri has to name a local file; a content Uri's path would
     * not point at one.
     */
    private static TypedFile toTypedFile(Uri uri) {
        return uri != null ? new TypedFile("image/jpeg", new File(uri.getPath())) : null;
    }

    /**
     * A full page is taken to mean more may follow. For example 25 items give true, while 24 items
     * or a null list give false. A list whose size is an exact multiple of 25 therefore leads to
     * one more request that comes back short or empty.
     */
    private static boolean hasMore(List<?> page) {
        return page != null && page.size() == PER_PAGE;
    }

    // endregion

    // region Session and auth

    @Override
    public void resumeSession() {
        // With a stored token the current profile is reloaded, and through it the trips, proximity
        // alert and notification preferences. Without a token nothing happens and no event is
        // posted.
        if (isSessionTokenPresent()) {
            loadCurrentProfile();
        }
    }

    /**
     * The email and password are stored with the token so the session can be restored.
     * LoginSuccessEvent is posted before the profile load starts, so screens hear of the login
     * before getCurrentProfile can answer.
     */
    @Override
    public void login(final String email, final String password) {
        mWebService.getSessionToken(new StartUserSessionBody(email, password), new Callback<SessionTokenResponse>() {
            @Override
            public void success(SessionTokenResponse sessionTokenResponse, Response response) {
                mCredentialsManager.storeCredentials(sessionTokenResponse.getSessionToken(), email, password);
                EventHelper.postEvent(new LoginSuccessEvent());
                loadCurrentProfile();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoginFailureEvent(), error));
            }
        });
    }

    /**
     * No password is stored for a social login, so a 401 later ends the session instead of
     * logging in again with it.
     */
    @Override
    public void loginSocial(final SocialNetworkProfile profile) {
        mWebService.getSessionToken(new StartUserSessionBody(profile), new Callback<SessionTokenResponse>() {
            @Override
            public void success(SessionTokenResponse sessionTokenResponse, Response response) {
                mCredentialsManager.storeCredentials(sessionTokenResponse.getSessionToken(), profile.getEmail(), null);
                EventHelper.postEvent(new LoginSuccessEvent());
                loadCurrentProfile();
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure event carries the social network type, so the screen knows which
                // kind of login failed, unlike the plain email login failure.
                EventHelper.postEvent(withError(new LoginFailureEvent(profile.getType()), error));
            }
        });
    }

    /**
     * A non-empty socialId makes this a Facebook sign-up; its account then has no password of its
     * own to keep.
     */
    @Override
    public void registerUser(String firstName, String lastName, final String email, final String password,
                             String phone, final String socialId) {
        RegisterUserBody body = new RegisterUserBody(firstName, lastName, email, password, phone);
        // A null or empty socialId makes a plain email sign-up with its password.
        final boolean social = !TextUtils.isEmpty(socialId);
        if (social) {
            body.setSocialRegistration(new RegisterUserBody.RegisterUser.SocialRegistration(SocialRegistrationType.FACEBOOK, socialId));
        }
        mWebService.registerUser(body, new Callback<RegisterUserResponse>() {
            @Override
            public void success(RegisterUserResponse registerUserResponse, Response response) {
                mCredentialsManager.storeCredentials(registerUserResponse.getSessionToken(), email, social ? null : password);
                // Set before loadCurrentProfile so its success handler reports a signup. No
                // registration success event is posted here; the LoadCurrentProfileSuccessEvent of
                // that load stands in for it.
                mSigningUp = true;
                loadCurrentProfile();
            }

            @Override
            public void failure(RetrofitError error) {
                // This first event is built only to read the server's error description out of the
                // failed call. Only the RegistrationFailureEvent, carrying that description, is
                // posted.
                TalradorFailureEvent failure = withError(new TalradorFailureEvent(), error);
                EventHelper.postEvent(withError(new RegistrationFailureEvent(failure.getErrorDescription()), error));
            }
        });
    }

    /**
     * The session ends locally at once, whatever the server answers: the screens that call this
     * rebuild themselves right after, without the session. The request has already taken the
     * token with it.
     */
    @Override
    public void logout() {
        // Both callbacks are empty: the server's answer to logout is not reported to anyone.
        mWebService.logout(new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        onLoggedOut();
    }

    /**
     * Clears the credentials first and every store and flag after them. updateLocationTracking
     * then decides from the logged-out state before LogoutSuccessEvent goes out, so listeners of
     * that event find tracking already brought in line.
     */
    private void onLoggedOut() {
        mCredentialsManager.clearCredentials();
        mGigStore.resetStore();
        mTripStore.resetStore();
        mProfileStore.resetStore();
        mVehicleStore.resetStore();
        mCommentStore.resetStore();
        mReferralStore.resetStore();
        mLocationStore.resetStore();
        mRatingStore.resetStore();
        mPreferenceStore.resetStore();
        mFilterManager.resetFilters();
        mMixpanelAnalyticsManager.logout();
        // These in-memory flags would otherwise carry over into the next account's session. For
        // example, a stale mTripsLoaded would let showDriverOnboarding answer before the new
        // account's trips have loaded.
        mLoginFromFtue = false;
        mSigningUp = false;
        mTripsLoaded = false;
        mProximityAlertLoaded = false;
        updateLocationTracking();
        EventHelper.postEvent(new LogoutSuccessEvent());
    }

    @Override
    public void loadTempToken() {
        // The empty string is the request body. Success hands the single sign-on token to the
        // screen; the failure event carries no error details.
        mWebService.getTempToken("", new Callback<SingleSignOnResponse>() {
            @Override
            public void success(SingleSignOnResponse singleSignOnResponse, Response response) {
                EventHelper.postEvent(new LoadSsoSuccessEvent(singleSignOnResponse.getToken()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadSsoFailureEvent());
            }
        });
    }

    /**
     * The Facebook manager runs the login for the given fragment, whatever type is passed. Its
     * result reaches the manager only through handleSocialLoginActivityResults, so the screen's
     * onActivityResult has to forward it there.
     */
    @Override
    public void loadSocialProfile(SocialRegistrationType registrationType, Fragment fragment) {
        mFacebookLoginManager.loadProfile(fragment);
    }

    @Override
    public void handleSocialLoginActivityResults(int requestCode, int resultCode, Intent data) {
        mFacebookLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same endpoint as forgotPasswordExpired, but this one reports both outcomes as events.
     */
    @Override
    public void forgotPassword(String email) {
        mWebService.forgotPassword(new ForgotPasswordBody(email), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                EventHelper.postEvent(new PasswordResetSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new PasswordResetFailureEvent(), error));
            }
        });
    }

    /**
     * Sends a new temporary password; the screen has already told the user, so nothing is posted.
     */
    @Override
    public void forgotPasswordExpired(String email) {
        mWebService.forgotPassword(new ForgotPasswordBody(email), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Resending the temporary password failed: " + error.getMessage());
            }
        });
    }

    /**
     * The server answers with a new session token, kept together with the new password.
     */
    @Override
    public void changePassword(final String email, String oldPassword, final String newPassword) {
        // The old password goes only into the request. The new one is stored after success, and
        // only together with a token from the answer.
        mWebService.changeMyPassword(new PasswordChangeBody(email, oldPassword, newPassword), new Callback<UserResponse>() {
            @Override
            public void success(UserResponse userResponse, Response response) {
                // An answer without a token keeps both the old token and the old stored password,
                // because storeCredentials is skipped.
                if (!TextUtils.isEmpty(userResponse.getSessionToken())) {
                    mCredentialsManager.storeCredentials(userResponse.getSessionToken(), email, newPassword);
                }
                EventHelper.postEvent(new PasswordChangeSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                // The HTTP status, which is 0 when there was no response, travels in the event so
                // the screen can react to the exact code.
                EventHelper.postEvent(withError(new PasswordChangeFailureEvent(getStatus(error)), error));
            }
        });
    }

    /**
     * The credentials manager decides what counts as logged in; isSessionTokenPresent below checks
     * only for a non-empty token.
     */
    @Override
    public boolean isLoggedIn() {
        return mCredentialsManager.isLoggedIn();
    }

    /**
     * A null or empty token counts as absent. resumeSession, registerDevice and the Branch link
     * handling all use this test.
     */
    @Override
    public boolean isSessionTokenPresent() {
        return !TextUtils.isEmpty(mCredentialsManager.getToken());
    }

    /**
     * The address is kept through the credentials manager so a later step of the reset flow can
     * read it back, until deleteEmailForResetPassword removes it.
     */
    @Override
    public void saveEmailForResetPassword(String email) {
        mCredentialsManager.saveEmailForResetPassword(email);
    }

    @Override
    public String getEmailForResetPassword() {
        return mCredentialsManager.getEmailForResetPassword();
    }

    @Override
    public void deleteEmailForResetPassword() {
        mCredentialsManager.deleteEmailForResetPassword();
    }

    /**
     * The next successful loadCurrentProfile reads this and lowers it; logout lowers it as well.
     */
    @Override
    public void setLoginFromFTUE(boolean b) {
        mLoginFromFtue = b;
    }

    // endregion

    // region Current profile

    /**
     * Sets the current profile id, the analytics and Branch identities, and then loads what the
     * home screen reads of a profile: trips, the proximity alert and the notification opt-outs.
     */
    @Override
    public void loadCurrentProfile() {
        mWebService.getMyProfile(new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                Profile profile = profileResponse.getProfile();
                // The profile is stored before its id becomes current, so getCurrentProfile finds
                // it as soon as the id changes.
                mProfileStore.updateProfile(profile);
                mCredentialsManager.setCurrentProfileId(profile.getId());

                // mSigningUp picks signup over login for exactly one profile load after a
                // registration.
                if (mSigningUp) {
                    mMixpanelAnalyticsManager.signup(profile.getGuid());
                    mSigningUp = false;
                } else {
                    mMixpanelAnalyticsManager.login(profile.getGuid());
                }
                // Branch gets the same guid as Mixpanel. BranchIdentityEstablishedEvent is posted
                // only when Branch accepts the identity; an error is silently dropped.
                mBranch.setIdentity(profile.getGuid(), (referringParams, error) -> {
                    if (error == null) {
                        EventHelper.postEvent(new BranchIdentityEstablishedEvent());
                    }
                });
                // Registering the device needs a session, and a successful profile load implies
                // one.
                registerFcmTokenIfNeeded();
                // A referral saved before sign-up or login is claimed now that a session exists.
                if (mReferralStore.isBeingReferred()) {
                    requestReferralCredits();
                }

                // The success and analytics events are posted before the follow-up loads start;
                // those loads report later through their own events.
                EventHelper.postEvent(new LoadCurrentProfileSuccessEvent());
                EventHelper.postEvent(new LoadProfileAnalyticEvent(profile.isBasic(), profile.isManager(), profile.isTalrador()));
                if (mLoginFromFtue) {
                    mLoginFromFtue = false;
                    EventHelper.postEvent(new BrowseGigsEvent());
                }

                // These three requests run side by side and may finish in any order.
                loadTrips();
                loadProximityAlerts();
                loadNotificationPreferences();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadCurrentProfileFailureEvent(), error));
            }
        });
    }

    /**
     * Registering a device needs a session, and the token is registered once per app version
     * (PreferenceStore forgets it when the version changes). Firebase is only asked when the app
     * has a configured FirebaseApp.
     */
    private void registerFcmTokenIfNeeded() {
        if (mPreferenceStore.getFcmToken() != null || FirebaseApp.getApps(mContext).isEmpty()) {
            return;
        }
        // The token arrives asynchronously. registerDevice saves it only after the server accepts
        // it, so a failed registration leaves no token stored and the next profile load asks
        // again.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerDevice);
    }

    /**
     * Null when the store holds no profile for the current id, as before the first successful
     * loadCurrentProfile.
     */
    @Override
    public Profile getCurrentProfile() {
        return mProfileStore.getProfile(mCredentialsManager.getCurrentProfileId());
    }

    /**
     * The id is kept by the credentials manager, not the profile store, so it can be read even
     * when the profile itself is not loaded.
     */
    @Override
    public int getCurrentProfileId() {
        return mCredentialsManager.getCurrentProfileId();
    }

    /**
     * Only the given fields are sent; the profile the server returns replaces the stored one.
     */
    private void patchMyProfile(Profile changes) {
        mWebService.patchMyProfile(new PatchProfileBody(changes), new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                // UserUpdateSuccessEvent is shared with setEmail and verifyBankAccount, so a
                // listener cannot tell from the event alone which change went through.
                mProfileStore.updateProfile(profileResponse.getProfile());
                EventHelper.postEvent(new UserUpdateSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new UserUpdateFailureEvent(), error));
            }
        });
    }

    @Override
    public void setNameAddressDob(String firstName, String middleName, String lastName, NamedLocation namedLocation, DateTime dob) {
        Profile changes = new Profile();
        changes.setFirstName(firstName);
        // A null middle name means none; Gson leaves nulls out of the body, so it is sent empty.
        changes.setMiddleName(middleName == null ? "" : middleName);
        changes.setLastName(lastName);
        // The address part of a NamedLocation has the same JSON keys as a ProfileAddress.
        changes.setPreferredAddress(mGson.fromJson(mGson.toJson(namedLocation), ProfileAddress.class));
        // A null dob is left out of the body like any other null field.
        changes.setDateOfBirth(dob);
        patchMyProfile(changes);
    }

    /**
     * The nickname becomes the preferred name, the name that ProfileBioHolder shows in the profile
     * header.
     */
    @Override
    public void setNameBiography(String firstName, String lastName, String nickName, String biography) {
        Profile changes = new Profile();
        changes.setFirstName(firstName);
        changes.setLastName(lastName);
        changes.setPreferredName(nickName);
        changes.setBiography(biography);
        patchMyProfile(changes);
    }

    /**
     * The new email is also the one kept for logging in again.
     */
    @Override
    public void setEmail(final String email) {
        mWebService.updateEmail(new UpdateEmailRequest(email), new Callback<UpdateEmailResponse>() {
            @Override
            public void success(UpdateEmailResponse updateEmailResponse, Response response) {
                // The address the server returns wins; the requested address is used only when the
                // answer has none.
                String newEmail = !TextUtils.isEmpty(updateEmailResponse.getEmail()) ? updateEmailResponse.getEmail() : email;
                // The stored profile is changed in place, not reloaded from the server.
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    profile.setEmail(newEmail);
                }
                // The token and password are stored again unchanged; only the email part changes.
                mCredentialsManager.storeCredentials(mCredentialsManager.getToken(), newEmail, mCredentialsManager.getPassword());
                EventHelper.postEvent(new UserUpdateSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new UserUpdateFailureEvent(), error));
            }
        });
    }

    @Override
    public void uploadProfileImage(File file) {
        // A null file sends a null part. On success only the stored profile's avatar URL changes;
        // the event carries no URL, so screens read it from the profile.
        mWebService.uploadProfileImage(toTypedFile(file), new Callback<UploadProfileImageResponse>() {
            @Override
            public void success(UploadProfileImageResponse uploadProfileImageResponse, Response response) {
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    profile.setAvatarUrl(uploadProfileImageResponse.getUrl());
                }
                EventHelper.postEvent(new ProfileAvatarUploadSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new ProfileAvatarUploadFailureEvent(), error));
            }
        });
    }

    @Override
    public void updateVehicle(Vehicle vehicle) {
        // The vehicle the server returns replaces the stored one in both the vehicle store and the
        // current profile's list, so both agree. The event carries that vehicle's id.
        mWebService.updateVehicle(vehicle.getId(), new VehicleBody(vehicle), new Callback<VehicleResponse>() {
            @Override
            public void success(VehicleResponse vehicleResponse, Response response) {
                Vehicle updated = vehicleResponse.getVehicle();
                mVehicleStore.updateVehicle(updated);
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    profile.addOrUpdateVehicle(updated);
                }
                EventHelper.postEvent(new VehicleUpdatedEvent(updated.getId()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new VehicleUpdateFailureEvent(), error));
            }
        });
    }

    @Override
    public void updatePhoneNumber(String phoneNumber) {
        // The whole profile returned by the server replaces the stored one; confirmPhoneNumber
        // later sets the verified flag on it locally.
        mWebService.updatePhoneNumber(new UpdatePhoneBody(phoneNumber), new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                mProfileStore.updateProfile(profileResponse.getProfile());
                EventHelper.postEvent(new UpdatePhoneNumberSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new UpdatePhoneNumberFailureEvent(), error));
            }
        });
    }

    /**
     * The screens tell the user at once, so the outcome is not posted.
     */
    @Override
    public void resendPhoneVerification() {
        // The empty string is the request body, and a failure only reaches the log.
        mWebService.resendPhoneVerification("", new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Resending the phone verification code failed: " + error.getMessage());
            }
        });
    }

    @Override
    public void confirmPhoneNumber(String code) {
        // Only the local verified flag is set on success; the profile is not reloaded, so its
        // other fields stay as they were.
        mWebService.confirmPhoneNumber(new PhoneVerificationBody(code), new Callback<PhoneVerificationResponse>() {
            @Override
            public void success(PhoneVerificationResponse phoneVerificationResponse, Response response) {
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    profile.setPhoneVerified(true);
                }
                EventHelper.postEvent(new PhoneVerificationSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new PhoneVerificationFailureEvent(), error));
            }
        });
    }

    @Override
    public void getBankAccounts() {
        mWebService.getBankAccounts(new Callback<BankAccountsResponse>() {
            @Override
            public void success(BankAccountsResponse bankAccountsResponse, Response response) {
                List<BankAccount> accounts = bankAccountsResponse.getBankAccounts();
                // Only the first account is reported. A missing or empty list gives null, so a
                // screen has to handle a success that carries no account.
                BankAccount first = accounts != null && !accounts.isEmpty() ? accounts.get(0) : null;
                EventHelper.postEvent(new LoadBankAccountsSuccessEvent(first));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadBankAccountsFailureEvent(), error));
            }
        });
    }

    @Override
    public void updateBankAccount(int bankId, String accountNumber, String routingNumber) {
        // The holder's names come from the stored profile and are null when it is not loaded. The
        // profile is read again after the call because the store may have replaced it in the
        // meantime.
        Profile profile = getCurrentProfile();
        String firstName = profile != null ? profile.getFirstName() : null;
        String lastName = profile != null ? profile.getLastName() : null;
        mWebService.updateBankAccount(bankId, new BankAccountBody(accountNumber, routingNumber, firstName, lastName), new Callback<BankAccountResponse>() {
            @Override
            public void success(BankAccountResponse bankAccountResponse, Response response) {
                Profile current = getCurrentProfile();
                if (current != null) {
                    current.setPreferredBankAccount(bankAccountResponse.getBankAccount());
                }
                EventHelper.postEvent(new UpdateBankAccountSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new UpdateBankAccountFailureEvent(), error));
            }
        });
    }

    @Override
    public void verifyBankAccount(int bankId, float amount1, float amount2) {
        // The two amounts are the deposits the user saw. Success sets achVerified on the stored
        // profile only, without reloading the server's state.
        mWebService.verifyBankAccount(bankId, new VerifyAchBody(amount1, amount2), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    profile.setAchVerified(true);
                }
                EventHelper.postEvent(new UserUpdateSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new UserUpdateFailureEvent(), error));
            }
        });
    }

    @Override
    public void addCreditCard(String cardNumber, String firstName, String lastName, String expMonth, String expYear,
                              String securityCode, String address, String city, String state, String postalCode) {
        CreditCardRequestBody body = new CreditCardRequestBody(cardNumber, firstName, lastName, expMonth, expYear,
                securityCode, address, city, state, postalCode);
        mWebService.createCreditCard(body, new Callback<CreditCardResponse>() {
            @Override
            public void success(CreditCardResponse creditCardResponse, Response response) {
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    // The card answer is turned into a DebitAccount that becomes the preferred
                    // payment account in memory only.
                    profile.setPreferredDebitAccount(creditCardResponse.createDebitAccountFromResponse());
                }
                EventHelper.postEvent(new AddCreditCardSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new AddCreditCardFailureEvent(), error));
            }
        });
    }

    /**
     * The PayPal account becomes the preferred payment account; the address and date of birth it
     * carries fill those the profile still lacks.
     */
    @Override
    public void setPaypalAuthCode(String code) {
        mWebService.setPaypalAuthCode(new PayPalLoginBody(code), new Callback<PayPalLoginResponse>() {
            @Override
            public void success(PayPalLoginResponse payPalLoginResponse, Response response) {
                Profile profile = getCurrentProfile();
                if (profile != null) {
                    // A new PAYPAL DebitAccount replaces whatever account was preferred. Nothing
                    // but the auth code is sent to the server here.
                    DebitAccount account = new DebitAccount();
                    account.setAccountType(DebitAccount.AccountType.PAYPAL);
                    account.setAccountLoginEmail(payPalLoginResponse.getEmail());
                    profile.setPreferredDebitAccount(account);
                    if (profile.getPreferredAddress() == null) {
                        profile.setPreferredAddress(payPalLoginResponse.getAddress());
                    }
                    if (profile.getDateOfBirth() == null) {
                        profile.setDateOfBirth(payPalLoginResponse.getDateOfBirth());
                    }
                }
                EventHelper.postEvent(new PaypalLoginSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new PaypalLoginFailureEvent(), error));
            }
        });
    }

    @Override
    public void validateAddress(String street, String city, String state, String postalCode) {
        // Success hands over the server's NamedLocation for the address. The failure event carries
        // no error, so callers learn only that validation failed.
        mWebService.validateAddress(new AddressValidationBody(street, city, state, postalCode), new Callback<NamedLocation>() {
            @Override
            public void success(NamedLocation namedLocation, Response response) {
                EventHelper.postEvent(new AddressValidationSuccessEvent(namedLocation));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new AddressValidationFailureEvent());
            }
        });
    }

    @Override
    public void getAcceptedTermsVersion() {
        mWebService.getTocVersion(new Callback<TermsVersionResponse>() {
            @Override
            public void success(TermsVersionResponse termsVersionResponse, Response response) {
                String version = termsVersionResponse.getPetTermVersion();
                // An empty or null version reads as 0, while for example "1.2" gives 1.2f. A
                // version that is not a number makes parseFloat throw a NumberFormatException
                // inside the callback.
                EventHelper.postEvent(new GetTermsVersionSuccessEvent(TextUtils.isEmpty(version) ? 0f : Float.parseFloat(version)));
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, so no GetTermsVersionSuccessEvent arrives and no
                // failure event stands in for it.
                Log.w(TAG, "Loading the accepted terms version failed: " + error.getMessage());
            }
        });
    }

    @Override
    public void createAcceptedTermsVersion(String type, float version) {
        // The float is sent as its String.valueOf form, so 2f goes out as "2.0". Neither outcome
        // event carries details.
        mWebService.createTocVersion(new Term(type, String.valueOf(version)), new Callback<TermsVersionResponse>() {
            @Override
            public void success(TermsVersionResponse termsVersionResponse, Response response) {
                EventHelper.postEvent(new UpateTermsVersionSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new UpateTermsVersionFailureEvent());
            }
        });
    }

    // endregion

    // region Other profiles, badges, flags and ratings

    @Override
    public void loadProfile(final int profileId) {
        // The profile joins the store that also holds the current profile, keyed by id. Both
        // events carry the id, so several loads in flight can be told apart.
        mWebService.getProfile(profileId, new Callback<ProfileByIdResponse>() {
            @Override
            public void success(ProfileByIdResponse profileByIdResponse, Response response) {
                mProfileStore.updateProfile(profileByIdResponse.getProfile());
                EventHelper.postEvent(new LoadProfileSuccessEvent(profileId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadProfileFailureEvent(profileId), error));
            }
        });
    }

    /**
     * The flags are kept in the preferences with the time of the load.
     */
    @Override
    public void loadProfileFlags(final int profileId, boolean updateCachedInfo) {
        mWebService.getProfileFlags(profileId, new Callback<GetProfileFlagsResponse>() {
            @Override
            public void success(GetProfileFlagsResponse getProfileFlagsResponse, Response response) {
                // The load time is saved as the DateTime's ISO string, and the profile id as a
                // string.
                mPreferenceStore.updateProfileFlags(profileId, getProfileFlagsResponse.getProfileFlags());
                mPreferenceStore.saveLastProfileFlagsLoad(DateTime.now().toString(), String.valueOf(profileId));
                EventHelper.postEvent(new LoadProfileFlagsSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                // No failure event: isVerifiedPetDriver and canUploadExpense keep answering from
                // the flags saved last time, or false when none were ever saved.
                Log.w(TAG, "Loading the profile flags failed: " + error.getMessage());
            }
        });
    }

    @Override
    public void loadProfileFlags(int profileId) {
        loadProfileFlags(profileId, true);
    }

    @Override
    public void loadProfilePendingGigs(final int profileId) {
        // The summaries are kept twice, once as the profile's pending list and once in the gig
        // store, so lookups by gig id also find them.
        mWebService.getProfilePendingGigs(profileId, new Callback<List<GigSummary>>() {
            @Override
            public void success(List<GigSummary> gigSummaries, Response response) {
                mProfileStore.setPendingGigs(profileId, gigSummaries);
                mGigStore.addGigSummaries(gigSummaries);
                EventHelper.postEvent(new LoadProfileGigsSuccessEvent(profileId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadProfileGigsFailureEvent(profileId), error));
            }
        });
    }

    @Override
    public void loadProfileRatings(final int profileId, final int page) {
        // The page number is passed through as given. The store keeps ratings per page, and
        // hasMore is true only for a full page of 25.
        mWebService.getProfileRatings(profileId, page, PER_PAGE, new Callback<RatingsResponse>() {
            @Override
            public void success(RatingsResponse ratingsResponse, Response response) {
                List<Rating> ratings = ratingsResponse.getRatings();
                mRatingStore.putRatings(profileId, ratings, page);
                EventHelper.postEvent(new LoadProfileRatingsSuccessEvent(ratings, profileId, page, hasMore(ratings)));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadProfileRatingsFailureEvent(profileId), error));
            }
        });
    }

    @Override
    public void loadAllBadges() {
        // The badge catalogue is needed by getProfileBadgeData, which lists only badges found in
        // it. A failure is only logged, so a screen waiting for GetAllBadgesEvent gets nothing.
        mWebService.getAllBadges(new Callback<AllBadgesResponse>() {
            @Override
            public void success(AllBadgesResponse allBadgesResponse, Response response) {
                mProfileStore.updateAllBadges(allBadgesResponse.getBadgeList());
                EventHelper.postEvent(new GetAllBadgesEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Loading the badges failed: " + error.getMessage());
            }
        });
    }

    @Override
    public Profile getProfile(int profileId) {
        return mProfileStore.getProfile(profileId);
    }

    /**
     * Returns the stored full Profile as a ProfileLite, or null when that profile was never
     * loaded.
     */
    @Override
    public ProfileLite getManagerProfileLite(int managerProfileId) {
        return mProfileStore.getProfile(managerProfileId);
    }

    /**
     * Looked up through the gig, not by profile id: the driver of the stored gig summary, or null
     * when the gig is not in the store.
     */
    @Override
    public ProfileLite getTalradorProfileLite(int gigId) {
        GigSummary gigSummary = mGigStore.getGigSummary(gigId);
        return gigSummary != null ? gigSummary.getTalradorProfileLite() : null;
    }

    @Override
    public List<Rating> getProfileRatings(int profileId) {
        return mRatingStore.getRatings(profileId);
    }

    @Override
    public List<GigSummary> getProfilePendingGigs(int profileId) {
        return mProfileStore.getPendingGigs(profileId);
    }

    /**
     * Every known badge, with the profile's own progress where it has one: earned badges first,
     * each group by rank.
     */
    @Override
    public BadgesDataHolder getProfileBadgeData(int profileId) {
        Profile profile = mProfileStore.getProfile(profileId);
        // A profile that is not in the store still gets the whole catalogue, made of the
        // catalogue's own entries.
        List<Badge> profileBadges = profile != null ? profile.getBadges() : new ArrayList<Badge>();

        List<Badge> badges = new ArrayList<>();
        // The loop runs over the catalogue ids, so a badge the profile has but the catalogue lacks
        // is left out. A profile's own badge replaces the catalogue entry with the same id.
        for (Integer badgeId : mProfileStore.getAllBadgesId()) {
            Badge badge = mProfileStore.getBadge(badgeId);
            for (Badge profileBadge : profileBadges) {
                if (profileBadge.getId() == badgeId) {
                    badge = profileBadge;
                    break;
                }
            }
            badges.add(badge);
        }
        // Earned badges come before unearned ones, then rank goes up within each group. For
        // example, earned rank 3, unearned rank 1 and earned rank 2 sort as earned 2, earned 3,
        // unearned 1.
        Collections.sort(badges, (first, second) -> first.isEarned() != second.isEarned()
                ? (first.isEarned() ? -1 : 1)
                : first.getRanking() - second.getRanking());

        // Because the list is already sorted, the earned badges come out in rank order.
        List<Badge> earnedBadges = new ArrayList<>();
        for (Badge badge : badges) {
            if (badge.isEarned()) {
                earnedBadges.add(badge);
            }
        }

        BadgesDataHolder holder = new BadgesDataHolder();
        holder.setBadges(badges);
        holder.setEarnedBadges(earnedBadges);
        holder.setEarnedBadgesCount(earnedBadges.size());
        // The total counts catalogue badges, not only the ones the profile has.
        holder.setTotalBadges(badges.size());
        return holder;
    }

    @Override
    public Badge getBadge(int badgeId) {
        return mProfileStore.getBadge(badgeId);
    }

    @Override
    public List<Badge> getMyBadgeList() {
        // All catalogue badges for the current profile with earned ones first, not only the earned
        // ones.
        return getProfileBadgeData(getCurrentProfileId()).getBadges();
    }

    /**
     * The bidder's earned badges, by rank.
     */
    @Override
    public List<Badge> getBidBadges(ProfileLite profile) {
        List<Badge> badges = new ArrayList<>();
        if (profile == null) {
            return badges;
        }
        // A non-null profile must carry a non-null badge list, because it is iterated without a
        // check.
        for (Badge badge : profile.getBadges()) {
            if (badge.isEarned()) {
                badges.add(badge);
            }
        }
        Collections.sort(badges, (first, second) -> first.getRanking() - second.getRanking());
        return badges;
    }

    @Override
    public boolean isVerifiedPetDriver(int profileId) {
        // Reads the flags saved by loadProfileFlags. The answer is false until those have been
        // loaded for this id, and true as soon as any flag marks a pet driver.
        List<ProfileFlag> flags = mPreferenceStore.getProfileFlags(profileId);
        if (flags != null) {
            for (ProfileFlag flag : flags) {
                if (flag.isPetDriver()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canUploadExpense(int managerId) {
        // The same scan over the manager's saved flags, looking for one that accepts expenses.
        List<ProfileFlag> flags = mPreferenceStore.getProfileFlags(managerId);
        if (flags != null) {
            for (ProfileFlag flag : flags) {
                if (flag.isAcceptingExpenses()) {
                    return true;
                }
            }
        }
        return false;
    }

    // endregion

    // region Gig search and lists

    /**
     * The markers of the map: single gigs and stacks of gigs, by position.
     */
    @Override
    public void loadGigs(LatLngBounds latLngBounds) {
        mWebService.searchGigs(new NewGigSearchBody(TalradorMapUtils.getBoundingBox(latLngBounds)), new Callback<GigSearchResponse>() {
            @Override
            public void success(GigSearchResponse gigSearchResponse, Response response) {
                // Markers are keyed by position in insertion order. A stack at the same LatLng as
                // a single gig replaces that gig's value but keeps its place in the order.
                Map<LatLng, MarkerData> markers = new LinkedHashMap<>();
                if (gigSearchResponse.getSearchResults() != null) {
                    for (GigLite gigLite : gigSearchResponse.getSearchResults()) {
                        markers.put(gigLite.getPosition(), gigLite);
                    }
                }
                if (gigSearchResponse.getGigStacks() != null) {
                    for (GigStack gigStack : gigSearchResponse.getGigStacks()) {
                        markers.put(gigStack.getPosition(), gigStack);
                    }
                }
                // An answer with no markers is posted as a failure with NO_RESULTS_FOUND, so a
                // success event always carries at least one marker.
                if (markers.isEmpty()) {
                    EventHelper.postEvent(new GigSearchFailureEvent(GigSearchFailureEvent.Reason.NO_RESULTS_FOUND));
                } else {
                    EventHelper.postEvent(new GigSearchSuccessEvent(markers));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new GigSearchFailureEvent(GigSearchFailureEvent.Reason.UNKNOWN), error));
            }
        });
    }

    @Override
    public void loadNearbyGigs(LatLngBounds bounds, final int page) {
        mWebService.searchNearbyGigs(new NewGigProximitySearchBody(TalradorMapUtils.getBoundingBox(bounds), page), new Callback<GigProximitySearchResponse>() {
            @Override
            public void success(GigProximitySearchResponse gigProximitySearchResponse, Response response) {
                List<GigSummary> gigs = gigProximitySearchResponse.getSearchResults();
                // Only an empty first page counts as no results. An empty later page is stored as
                // an empty list and posted as a success.
                if (page == 1 && (gigs == null || gigs.isEmpty())) {
                    EventHelper.postEvent(new GigNearbySearchFailureEvent(GigSearchFailureEvent.Reason.NO_RESULTS_FOUND));
                    return;
                }
                mGigStore.setNearbyGigs(gigs != null ? gigs : new ArrayList<GigSummary>(), page);
                // The event carries the server's total page count, which screens can page by
                // instead of checking hasMore.
                EventHelper.postEvent(new GigNearbySearchSuccessEvent(page, gigProximitySearchResponse.getTotalPageCount()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new GigNearbySearchFailureEvent(GigSearchFailureEvent.Reason.UNKNOWN), error));
            }
        });
    }

    @Override
    public List<GigSummary> getNearbyGigs(int page) {
        return mGigStore.getNearbyGigs(page);
    }

    @Override
    public void loadStackedGigs(String gigIds) {
        // The gig ids go through as the single string given. The summaries are stored and also
        // handed to the event.
        mWebService.searchGigsByIds(gigIds, new Callback<List<GigSummary>>() {
            @Override
            public void success(List<GigSummary> gigSummaries, Response response) {
                mGigStore.addGigSummaries(gigSummaries);
                EventHelper.postEvent(new GigSearchByIdSuccessEvent(gigSummaries));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new GigSearchByIdFailureEvent(), error));
            }
        });
    }

    @Override
    public void loadRouteSearchGigs(Trip trip) {
        // Only the two ends of the trip are sent. The route and the radius polygon come back from
        // the server and are posted even when no gig lies along the route.
        GigRadiusSearchBody body = new GigRadiusSearchBody(trip.getOrigin().getLatLng(), trip.getDestination().getLatLng());
        mWebService.searchGigsRoute(body, new Callback<GigSearchRouteResponse>() {
            @Override
            public void success(GigSearchRouteResponse gigSearchRouteResponse, Response response) {
                List<GigLite> gigLites = gigSearchRouteResponse.getSearchResults();
                if (gigLites == null || gigLites.isEmpty()) {
                    EventHelper.postEvent(new LoadRouteGigsNoResultsEvent(gigSearchRouteResponse.getRoute(), gigSearchRouteResponse.getRadiusPolygon()));
                } else {
                    EventHelper.postEvent(new LoadRouteGigsSuccessEvent(gigSearchRouteResponse.getRoute(), gigSearchRouteResponse.getRadiusPolygon(), gigLites));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadRouteGigsFailureEvent());
            }
        });
    }

    @Override
    public void loadMySendingGigs() {
        loadMySendingGigs(1);
    }

    @Override
    public void loadMySendingGigs(final int page) {
        // Pages are stored by number. The event carries the page and whether a full page came
        // back, tagged SENDING for the My Gigs list.
        mWebService.getMySendingGigs(page, PER_PAGE, new Callback<List<GigSummary>>() {
            @Override
            public void success(List<GigSummary> gigSummaries, Response response) {
                mGigStore.setMySendingGigs(gigSummaries, page);
                EventHelper.postEvent(new LoadGigsSuccessEvent(gigSummaries, hasMore(gigSummaries), page, NewMyGigsFragment.GigType.SENDING));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadGigsFailureEvent(), error));
            }
        });
    }

    @Override
    public void loadMyDrivingGigs() {
        loadMyDrivingGigs(1);
    }

    /**
     * The driving gigs decide which gigs are tracked, so tracking is brought up to date after each
     * load.
     */
    @Override
    public void loadMyDrivingGigs(final int page) {
        mWebService.getMyDrivingGigs(page, PER_PAGE, new Callback<List<GigSummary>>() {
            @Override
            public void success(List<GigSummary> gigSummaries, Response response) {
                mGigStore.setMyDrivingGigs(gigSummaries, page);
                // Runs before the event, so tracking already matches the new list when screens
                // react.
                updateLocationTracking();
                EventHelper.postEvent(new LoadGigsSuccessEvent(gigSummaries, hasMore(gigSummaries), page, NewMyGigsFragment.GigType.DRIVING));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadGigsFailureEvent(), error));
            }
        });
    }

    @Override
    public void loadArchivedGigs(final int page) {
        mWebService.getArchivedGigs(page, PER_PAGE, new Callback<List<GigSummary>>() {
            @Override
            public void success(List<GigSummary> gigSummaries, Response response) {
                // A null answer is stored as an empty list, but the event still carries the null;
                // its failure event has no error attached.
                mGigStore.setArchivedGigs(gigSummaries != null ? gigSummaries : new ArrayList<GigSummary>(), page);
                EventHelper.postEvent(new LoadGigsSuccessEvent(gigSummaries, hasMore(gigSummaries), page, NewMyGigsFragment.GigType.ARCHIVED));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new ArchivedGigsLoadFailureEvent());
            }
        });
    }

    @Override
    public void triggerRefresh(RefreshType refreshType) {
        // Only MY_GIGS_SCREEN does anything: it reloads page 1 of both lists, and the driving one
        // also updates tracking. Other types fall through silently.
        switch (refreshType) {
            case MY_GIGS_SCREEN:
                loadMySendingGigs(1);
                loadMyDrivingGigs(1);
                break;
        }
    }

    @Override
    public void loadGigDetail(final int gigId, final String targetClassName) {
        // targetClassName travels in both events so listeners can check whether the load was
        // theirs; the one-argument form passes an empty name.
        mWebService.getGigDetail(gigId, new Callback<GigDetail>() {
            @Override
            public void success(GigDetail gigDetail, Response response) {
                mGigStore.updateGigDetail(gigDetail);
                EventHelper.postEvent(new LoadGigDetailSuccessEvent(gigId, targetClassName));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadGigDetailFailureEvent(gigId, targetClassName), error));
            }
        });
    }

    @Override
    public void loadGigDetail(int gigId) {
        loadGigDetail(gigId, "");
    }

    @Override
    public void loadGigSummary(final int gigId) {
        // Stores the lighter summary; the event carries only the id, and screens read the summary
        // back with getGigSummary.
        mWebService.getGigSummary(gigId, new Callback<GigSummary>() {
            @Override
            public void success(GigSummary gigSummary, Response response) {
                mGigStore.updateGigSummary(gigSummary);
                EventHelper.postEvent(new LoadGigSummarySuccessEvent(gigId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadGigSummaryFailureEvent(gigId), error));
            }
        });
    }

    @Override
    public void getGigDocuments(int gigId) {
        // The documents are not stored; they travel only in the success event. A failure is only
        // logged.
        mWebService.getGigDocuments(gigId, new Callback<GigDocumentsResponse>() {
            @Override
            public void success(GigDocumentsResponse gigDocumentsResponse, Response response) {
                EventHelper.postEvent(new LoadGigDocumentsSuccessEvent(gigDocumentsResponse.getDocuments()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Loading the gig documents failed: " + error.getMessage());
            }
        });
    }

    // endregion

    // region Gig create, edit, template, price and documents

    /**
     * Blocking: the gig is created, then its pictures are uploaded at their positions, on an io
     * thread; the result is posted on the main thread.
     */
    @Override
    public void createGig(final GigDetail gigDetail, final Uri... gigPackages) {
        Observable.fromCallable(() -> {
            // Both calls are synchronous Retrofit calls that throw RetrofitError on failure, which
            // ends the chain in the error consumer.
            GigDetail created = mWebService.createGig(gigDetail);
            // An upload that throws also ends the chain, so CreateGigFailureEvent is posted even
            // though the gig itself was created and is not added to the store.
            uploadPackageImages(created.getId(), gigPackages);
            return created;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(created -> {
                    // Runs on the main thread. The new gig joins the sending list before the
                    // event, so the list screen finds it there.
                    mGigStore.addMySendingGig(created);
                    EventHelper.postEvent(new CreateGigSuccessEvent(created.getId()));
                }, throwable -> {
                    Log.w(TAG, "Creating the gig failed", throwable);
                    EventHelper.postEvent(failureOf(new CreateGigFailureEvent(), throwable));
                });
    }

    /**
     * Blocking like createGig. A cancelled, expired or completed gig is posted again (repost); any
     * other is updated in place. The status is read from the stored gig: the wizard's copy has it
     * cleared by its summary step.
     */
    @Override
    public void updateGig(final GigDetail gigDetail, final Uri... gigPackages) {
        final GigSummary stored = mGigStore.getGigSummary(gigDetail.getId());
        // Decided before the io work starts, from the stored summary. A gig missing from the store
        // is updated, never reposted.
        final boolean repost = stored != null && (stored.isCancelled() || stored.isExpired() || stored.isCompleted());
        Observable.fromCallable(() -> {
            GigDetail updated = repost
                    ? mWebService.repostGig(gigDetail.getId(), gigDetail)
                    : mWebService.updateGig(gigDetail.getId(), gigDetail);
            // The pictures go to the gig the server returns, so after a repost they follow that
            // gig's id.
            uploadPackageImages(updated.getId(), gigPackages);
            return updated;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> {
                    // Stored with updateGigDetail, so an updated gig is not added to the sending
                    // list as a created one is. Both paths post CreateGigSuccessEvent with the
                    // returned id.
                    mGigStore.updateGigDetail(updated);
                    EventHelper.postEvent(new CreateGigSuccessEvent(updated.getId()));
                }, throwable -> {
                    Log.w(TAG, "Updating the gig failed", throwable);
                    EventHelper.postEvent(failureOf(new CreateGigFailureEvent(), throwable));
                });
    }

    /**
     * Runs on the io thread. A null entry keeps its position free.
     */
    private void uploadPackageImages(int gigId, Uri... gigPackages) {
        if (gigPackages == null) {
            return;
        }
        // The array index is the position sent to the server, so {null, uriA} uploads only uriA,
        // at position 1. Uploads run one after another, and the first that throws stops the rest.
        for (int index = 0; index < gigPackages.length; index++) {
            if (gigPackages[index] != null) {
                mWebService.uploadPackageImage(gigId, toTypedFile(gigPackages[index]), index);
            }
        }
    }

    /**
     * Like withError, but for any Throwable. A RetrofitError fills the event from the failed call;
     * anything else gives only its message, which may be null.
     */
    private static <T extends FailureEvent> T failureOf(T event, Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            event.setRetrofitError((RetrofitError) throwable);
        } else {
            event.setErrorDescription(throwable.getMessage());
        }
        return event;
    }

    /**
     * One success event per image deleted; a null list deletes nothing.
     */
    @Override
    public void deleteImagesFromServer(int gigId, List<PackageImage> packageEntities) {
        if (packageEntities == null) {
            return;
        }
        // The deletes run side by side. A failed one is only logged, so a caller counting success
        // events cannot expect one for every image.
        for (final PackageImage packageImage : packageEntities) {
            mWebService.deleteGigImage(gigId, packageImage.getId(), new Callback<DeleteResponse>() {
                @Override
                public void success(DeleteResponse deleteResponse, Response response) {
                    EventHelper.postEvent(new GigImageDeleteSuccessEvent(packageImage.getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.w(TAG, "Deleting gig image " + packageImage.getId() + " failed: " + error.getMessage());
                }
            });
        }
    }

    @Override
    public void archiveGig(final int gigId) {
        // Success drops the gig from the store's lists of the user's own gigs; the failure event
        // carries no error.
        mWebService.archiveGig(gigId, "", new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                mGigStore.removeFromMyGigs(gigId);
                EventHelper.postEvent(new ArchiveGigSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new ArchiveGigFailureEvent());
            }
        });
    }

    @Override
    public void loadGigTemplate() {
        // Both template loads write the same single slot in the gig store, so the later answer
        // wins until clearGigTemplate empties it.
        mWebService.getGigTemplate(new Callback<GigDetail>() {
            @Override
            public void success(GigDetail gigDetail, Response response) {
                mGigStore.setGigTemplate(gigDetail);
                EventHelper.postEvent(new LoadGigTemplateSuccess());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadGigTemplateFailure(), error));
            }
        });
    }

    @Override
    public void loadPromotionGigTemplate(int id) {
        mWebService.getGigTemplateById(id, new Callback<GigDetail>() {
            @Override
            public void success(GigDetail gigDetail, Response response) {
                mGigStore.setGigTemplate(gigDetail);
                EventHelper.postEvent(new LoadPromotionGigTemplateSuccess());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadPromotionGigTemplateFailure(), error));
            }
        });
    }

    @Override
    public GigDetail getGigTemplate() {
        return mGigStore.getGigTemplate();
    }

    @Override
    public void clearGigTemplate() {
        mGigStore.clearGigTemplate();
    }

    @Override
    public void loadGigPrice(GigDetail gigDetail) {
        // Nothing is stored: every part of the price travels in the event, so a screen that misses
        // it has to ask again.
        mWebService.priceGig(gigDetail, new Callback<PriceGigResponse>() {
            @Override
            public void success(PriceGigResponse price, Response response) {
                EventHelper.postEvent(new PriceGigSuccessEvent(price.getTalradorLove(), price.getServiceFee(),
                        price.getAdditionalInsuranceFee(), price.getInsuredValue(), price.getTotal(),
                        price.getTotalDistance(), price.getDeliveryDeadlineEstimate()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new PriceGigFailureEvent(), error));
            }
        });
    }

    /**
     * A missing document (null uri) is not sent.
     */
    @Override
    public void uploadGigDocument(int gigId, Uri uri, String category) {
        if (uri == null) {
            return;
        }
        // The Document the server returns is handed to the screen; the failure event carries no
        // error.
        mWebService.uploadGigDocument(gigId, toTypedFile(uri), category, new Callback<Document>() {
            @Override
            public void success(Document document, Response response) {
                EventHelper.postEvent(new UploadGigDocumentSuccessEvent(document));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new UploadGigDocumentFailureEvent());
            }
        });
    }

    @Override
    public void updateGigDocument(int gigId, int id, Uri uri, String category) {
        // Here a null uri is passed on as a null part, since this method has no check like
        // uploadGigDocument's.
        mWebService.updateGigDocument(gigId, id, toTypedFile(uri), category, new Callback<Document>() {
            @Override
            public void success(Document document, Response response) {
                EventHelper.postEvent(new UpdateGigDocumentSuccessEvent(document));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new UpdateGigDocumentFailureEvent());
            }
        });
    }

    // endregion

    // region Bids, cancellation and ratings

    /**
     * The offer carries where the driver is; without a known location only the vehicle is sent.
     */
    @Override
    public void createBid(final int gigId, int vehicleId, String message) {
        Location location = getCurrentLocation();
        CreateBidBody body = location != null
                ? new CreateBidBody(vehicleId, location, message)
                : new CreateBidBody(vehicleId);
        mWebService.createBid(gigId, body, new Callback<Bid>() {
            @Override
            public void success(Bid bid, Response response) {
                // The event is posted first, and then page 1 of the driving gigs is reloaded,
                // which also updates tracking.
                EventHelper.postEvent(new BidCreatedSuccessEvent(gigId));
                loadMyDrivingGigs(1);
            }

            @Override
            public void failure(RetrofitError error) {
                // The server's error body is parsed when possible. A body that does not convert
                // leaves the parsed error null, and the event still goes out.
                TalradorError talradorError = null;
                try {
                    talradorError = (TalradorError) error.getBodyAs(TalradorError.class);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Unreadable bid error: " + e.getMessage());
                }
                EventHelper.postEvent(withError(new BidCreatedFailureEvent(gigId, talradorError), error));
            }
        });
    }

    /**
     * The bid to cancel is the current profile's latest pending or accepted bid on the gig.
     */
    @Override
    public void cancelMyBidForGig(final int gigId, String cancellationComment, String cancellationCategory) {
        Bid bid = mGigStore.getMyCancellableBid(gigId);
        // With no cancellable bid in the store, failure is posted at once, without a request and
        // without an error.
        if (bid == null) {
            EventHelper.postEvent(new BidCancelFailureEvent(gigId));
            return;
        }
        mWebService.cancelBid(gigId, bid.getId(), new CancelReasonBody(cancellationComment, cancellationCategory), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                // The gig is removed locally before the driving list reload, so screens stop
                // showing it even if the reload fails.
                mGigStore.removeFromMyGigs(gigId);
                EventHelper.postEvent(new BidCancelSuccessEvent(gigId));
                loadMyDrivingGigs(1);
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new BidCancelFailureEvent(gigId), error));
            }
        });
    }

    /**
     * A 402 means the manager's payment account was refused.
     */
    @Override
    public void acceptBid(final int gigId, int bidId) {
        mWebService.acceptBid(gigId, bidId, "", new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                // The gig detail screen restarts on the event and picks the active gig by this status.
                mGigStore.updateGigStatus(gigId, GigSummary.Status.ACCEPTED);
                EventHelper.postEvent(new BidAcceptSuccessEvent(gigId));
                // The detail is reloaded after the event, with an empty target name, so the
                // restarted screen gets fresh data as well.
                loadGigDetail(gigId);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any other status, including 0 when there was no response, is a plain accept
                // failure carrying the gig id.
                if (getStatus(error) == 402) {
                    EventHelper.postEvent(withError(new AcceptBidPaymentFailureEvent(), error));
                } else {
                    EventHelper.postEvent(withError(new BidAcceptFailureEvent(gigId), error));
                }
            }
        });
    }

    @Override
    public void rejectBid(final int gigId, int bidId) {
        // Nothing in the store changes on success; only the event reports it.
        mWebService.rejectBid(gigId, bidId, "", new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                EventHelper.postEvent(new BidRejectSuccessEvent(gigId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new BidRejectFailureEvent(gigId), error));
            }
        });
    }

    /**
     * The typed reason goes out as the comment of an "other" cancellation.
     */
    @Override
    public void cancelGig(final int gigId, String otherReason) {
        // On success the stored status becomes CANCELED locally, and isGigEditable and updateGig
        // read that status to treat the gig as repostable.
        mWebService.cancelGig(gigId, new CancelReasonBody(otherReason, "other"), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                mGigStore.updateGigStatus(gigId, GigSummary.Status.CANCELED);
                EventHelper.postEvent(new GigCancelledSuccessEvent(gigId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new GigCancelledFailureEvent(gigId), error));
            }
        });
    }

    @Override
    public void loadGigCancellationFee(final int gigId) {
        // The fee is only posted, never stored.
        mWebService.getGigCancellationFee(gigId, new Callback<GigCancellationFeeResponse>() {
            @Override
            public void success(GigCancellationFeeResponse gigCancellationFeeResponse, Response response) {
                EventHelper.postEvent(new GigCancellationFeeSuccessEvent(gigId, gigCancellationFeeResponse.getCancellationFee()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new GigCancellationFeeFailureEvent(gigId), error));
            }
        });
    }

    @Override
    public void rateGig(final int gigId, int profileId, int rating, String comment) {
        // profileId names the profile being rated. Neither outcome touches the stores.
        mWebService.rateGig(gigId, new RatingBody(rating, profileId, comment), new Callback<RatingBody>() {
            @Override
            public void success(RatingBody ratingBody, Response response) {
                EventHelper.postEvent(new RateGigSuccessEvent(gigId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new RateGigFailureEvent(gigId), error));
            }
        });
    }

    @Override
    public List<Bid> getPendingBids(int gigId) {
        return mGigStore.getPendingBids(gigId);
    }

    @Override
    public List<Bid> getCanceledBids(int gigId) {
        return mGigStore.getCanceledBids(gigId);
    }

    @Override
    public Bid getCanceledBid(int gigId, int bidId) {
        // A linear search that returns null when the gig has no stored cancelled bids or none with
        // that id.
        List<Bid> canceledBids = mGigStore.getCanceledBids(gigId);
        if (canceledBids != null) {
            for (Bid bid : canceledBids) {
                if (bid.getId() == bidId) {
                    return bid;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isBidCancelable(int gigId) {
        return mGigStore.currentProfileHasCancellableBid(gigId);
    }

    @Override
    public boolean currentProfileHasBidOnGig(int gigId) {
        return mGigStore.currentProfileHasBidOnGig(gigId);
    }

    // endregion

    // region Active gig (driver)

    private abstract class GigEventsCallback implements Callback<GigEventsResponse> {
        /**
         * Each driver step's anonymous subclass reads the gig id from here when it builds its
         * events.
         */
        protected final int mGigId;

        GigEventsCallback(int gigId) {
            mGigId = gigId;
        }
    }

    @Override
    public void enrouteToPickup(int gigId) {
        // These plain steps send the current location even when it is null, unlike the picture
        // steps, which refuse to call without one. Success stores the server's event list for the
        // gig.
        mWebService.talradorEnrouteToPickup(gigId, new LocationBody(getCurrentBasicLocation()), new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigEvents(mGigId, gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new TalradorEnrouteToPickupSuccessEvent(mGigId));
                // Runs after the event, so tracking and the ongoing notification follow the gig's
                // new step.
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new TalradorEnrouteToPickupFailureEvent(mGigId), error));
            }
        });
    }

    @Override
    public void arrivedAtPickup(int gigId) {
        mWebService.talradorArrivedAtPickup(gigId, new LocationBody(getCurrentBasicLocation()), new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigEvents(mGigId, gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new TalradorArrivedAtPickupSuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new TalradorArrivedAtPickupFailureEvent(mGigId), error));
            }
        });
    }

    /**
     * The pickup picture is optional. Without a known location the event cannot be sent.
     */
    @Override
    public void confirmPickup(int gigId, final File file) {
        BasicLocation location = getCurrentBasicLocation();
        if (location == null) {
            // The picture's Uri rides in the failure event, so the screen gets the same file back.
            EventHelper.postEvent(new ConfirmPickupFailureEvent(gigId, file != null ? Uri.fromFile(file) : null));
            return;
        }
        mWebService.confirmPickup(gigId, location.getLatitude(), location.getLongitude(), toTypedFile(file), new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                // Only images and events come in this answer; the two nulls stand for the parts it
                // does not carry.
                mGigStore.updateGigDetail(mGigId, null, null, gigEventsResponse.getPackageImages(), gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new ConfirmPickupSuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new ConfirmPickupFailureEvent(mGigId, file != null ? Uri.fromFile(file) : null), error));
            }
        });
    }

    @Override
    public void enrouteToDelivery(int gigId) {
        // The same pattern as enrouteToPickup, for the delivery leg.
        mWebService.talradorEnrouteToDelivery(gigId, new LocationBody(getCurrentBasicLocation()), new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigEvents(mGigId, gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new TalradorEnrouteToDeliverySuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new TalradorEnrouteToDeliveryFailureEvent(mGigId), error));
            }
        });
    }

    @Override
    public void arrivedAtDelivery(int gigId) {
        // The same pattern again, for arriving at the delivery address.
        mWebService.talradorArrivedAtDelivery(gigId, new LocationBody(getCurrentBasicLocation()), new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigEvents(mGigId, gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new TalradorArrivedAtDeliverySuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new TalradorArrivedAtDeliveryFailureEvent(mGigId), error));
            }
        });
    }

    @Override
    public void addDeliveryDetails(int gigId, String note, final File file) {
        // The same location rule and failure shape as confirmPickup. The note goes only to the
        // server here; saveDeliveryNote keeps notes locally.
        BasicLocation location = getCurrentBasicLocation();
        if (location == null) {
            EventHelper.postEvent(new AddDeliveryDetailsFailureEvent(gigId, file != null ? Uri.fromFile(file) : null));
            return;
        }
        mWebService.addDeliveryDetails(gigId, location.getLatitude(), location.getLongitude(), toTypedFile(file), note, new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigDetail(mGigId, null, null, gigEventsResponse.getPackageImages(), gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new AddDeliveryDetailsSuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new AddDeliveryDetailsFailureEvent(mGigId, file != null ? Uri.fromFile(file) : null), error));
            }
        });
    }

    /**
     * The image is the recipient's signature.
     */
    @Override
    public void confirmDelivery(int gigId, File image, String recipientName) {
        BasicLocation location = getCurrentBasicLocation();
        // Unlike the picture steps, its failure event carries no Uri of the signature.
        if (location == null) {
            EventHelper.postEvent(new ConfirmDeliveryFailureEvent(gigId));
            return;
        }
        mWebService.confirmDelivery(gigId, location.getLatitude(), location.getLongitude(), toTypedFile(image), recipientName, new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigDetail(mGigId, null, null, gigEventsResponse.getPackageImages(), gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new ConfirmDeliverySuccessEvent(mGigId));
                updateLocationTracking();
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new ConfirmDeliveryFailureEvent(mGigId), error));
            }
        });
    }

    @Override
    public void addExpenseImage(int gigId, final File imagePath, float amount) {
        // No location is needed, and tracking is not re-evaluated, because no delivery step
        // changes.
        mWebService.addExpenseImage(gigId, toTypedFile(imagePath), amount, new GigEventsCallback(gigId) {
            @Override
            public void success(GigEventsResponse gigEventsResponse, Response response) {
                mGigStore.updateGigDetail(mGigId, null, null, gigEventsResponse.getPackageImages(), gigEventsResponse.getGigEvents());
                EventHelper.postEvent(new AddExpenseImageSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new AddExpenseImageFailureEvent(mGigId, imagePath != null ? Uri.fromFile(imagePath) : null), error));
            }
        });
    }

    /**
     * Blocking, for the tracking service's worker thread; null when the call fails.
     */
    @Override
    public TrackLocationResponse getTalradorLocation(int id) {
        try {
            // The synchronous Retrofit form, so it must not run on the main thread.
            return mWebService.talradorLocation(id);
        } catch (RetrofitError error) {
            Log.w(TAG, "Loading the talrador location failed: " + error.getMessage());
            return null;
        }
    }

    @Override
    public void getTalradorLocationAsync(int id) {
        // Only the coordinates are posted. Nothing is stored, and a failure is only logged.
        mWebService.talradorLocation(id, new Callback<TrackLocationResponse>() {
            @Override
            public void success(TrackLocationResponse trackLocationResponse, Response response) {
                EventHelper.postEvent(new TalradorLocationEvent(trackLocationResponse.getLatitude(), trackLocationResponse.getLongitude()));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Loading the talrador location failed: " + error.getMessage());
            }
        });
    }

    @Override
    public GigEvent getGigEvent(int gigId, GigEvent.EventType eventType) {
        return mGigStore.getGigEvent(gigId, eventType);
    }

    @Override
    public DateTime getGigCancelDateTime(int gigId) {
        return mGigStore.getGigCancelDateTime(gigId);
    }

    @Override
    public DateTime getGigDeliveredDateTime(int gigId) {
        return mGigStore.getGigDeliveredDateTime(gigId);
    }

    @Override
    public String getDeliveryNote(int gigId) {
        // Null when no note was saved for the gig, because the lookup goes through the map read
        // from the preferences.
        return getDeliveryNotes().get(String.valueOf(gigId));
    }

    @Override
    public void saveDeliveryNote(int gigId, String note) {
        // Each save rewrites the whole map. With notes for gigs 12 and 15 stored, saving for 15
        // replaces its note and writes both back.
        Map<String, String> notes = getDeliveryNotes();
        notes.put(String.valueOf(gigId), note);
        mPreferenceStore.saveDeliveryNotes(mGson.toJson(notes));
    }

    @Override
    public void deleteDeliveryNote(int gigId) {
        // Removing an id that has no note still rewrites the unchanged map.
        Map<String, String> notes = getDeliveryNotes();
        notes.remove(String.valueOf(gigId));
        mPreferenceStore.saveDeliveryNotes(mGson.toJson(notes));
    }

    /**
     * The notes are kept in the preferences as one JSON object, by gig id.
     */
    private Map<String, String> getDeliveryNotes() {
        String json = mPreferenceStore.getDeliveryNotes();
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // An empty preference gives an empty map. Gson returns null for the JSON literal null, and
        // that case is handled the same way.
        Map<String, String> notes = TextUtils.isEmpty(json) ? null : mGson.<Map<String, String>>fromJson(json, type);
        return notes != null ? notes : new HashMap<String, String>();
    }

    // endregion

    // region Comments

    @Override
    public void loadComments(final int gigId, final int page) {
        mWebService.loadComments(gigId, page, new Callback<CommentResponse>() {
            @Override
            public void success(CommentResponse commentResponse, Response response) {
                // Comments are kept per gig and page, and the total from this answer replaces the
                // stored count whichever page was asked.
                mCommentStore.putComments(gigId, commentResponse.getComments(), page);
                mCommentStore.setTotalCountOfGigComments(gigId, commentResponse.getTotalCount());
                EventHelper.postEvent(new LoadCommentsSuccessEvent(gigId, page, commentResponse.getTotalCount()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadCommentsFailureEvent(gigId), error));
            }
        });
    }

    @Override
    public List<Comment> getComments(int gigId, int page) {
        return mCommentStore.getComments(gigId, page);
    }

    @Override
    public int getCommentCount(int gigId) {
        return mCommentStore.getTotalCountOfGigComments(gigId);
    }

    @Override
    public void postComment(final int gigId, String comment) {
        mWebService.postComment(gigId, new CommentBody(comment), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                EventHelper.postEvent(new CommentPostedEvent());
                // Page 1 is reloaded after the event so the new comment appears; other stored
                // pages stay as they were.
                loadComments(gigId, 1);
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new CommentPostFailedEvent(error));
            }
        });
    }

    /**
     * One event per comment.
     */
    @Override
    public void deleteComments(final int gigId, List<Comment> comments) {
        // The list must not be null. Each delete is its own request, and a comment leaves the
        // store only when its own delete succeeds.
        for (final Comment comment : comments) {
            mWebService.deleteComment(gigId, comment.getId(), new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    mCommentStore.removeComment(gigId, comment.getId());
                    EventHelper.postEvent(new DeleteCommentSuccessEvent(gigId));
                }

                @Override
                public void failure(RetrofitError error) {
                    EventHelper.postEvent(withError(new DeleteCommentFailureEvent(gigId), error));
                }
            });
        }
    }

    // endregion

    // region Trips

    @Override
    public void getTripById(int tripId) {
        // The trip is not stored. A failure posts LoadTripsFailureEvent, the same event loadTrips
        // uses.
        mWebService.getTrip(tripId, new Callback<Trip>() {
            @Override
            public void success(Trip trip, Response response) {
                EventHelper.postEvent(new LoadTripSuccessEvent(trip));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadTripsFailureEvent());
            }
        });
    }

    @Override
    public void loadTrips() {
        mWebService.getUserTrips(new Callback<TripsResponse>() {
            @Override
            public void success(TripsResponse tripsResponse, Response response) {
                // A missing list is saved as empty.
                mTripStore.saveLoadedTrips(tripsResponse.getTrips() != null ? tripsResponse.getTrips() : new ArrayList<Trip>());
                // Raised even for an empty list, which is what lets showDriverOnboarding tell "no
                // trips" from "not loaded yet".
                mTripsLoaded = true;
                // The event carries the store's custom trips and its home-ward trip, read back
                // after saving.
                EventHelper.postEvent(new LoadTripsSuccessEvent(mTripStore.getLoadedTrips(), mTripStore.getHomeWardTrip()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadTripsFailureEvent());
            }
        });
    }

    @Override
    public void saveTrip(Trip trip) {
        // Nothing is stored on success; the saved trip, with its server id, travels in the event.
        mWebService.createTrip(trip, new Callback<Trip>() {
            @Override
            public void success(Trip savedTrip, Response response) {
                EventHelper.postEvent(new SaveTripSuccessEvent(savedTrip));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new SaveTripFailureEvent());
            }
        });
    }

    @Override
    public void saveMultipleTrips(List<Trip> trips) {
        // One request and one event per trip, and their answers may come back in any order.
        for (Trip trip : trips) {
            saveTrip(trip);
        }
    }

    @Override
    public void updateTrip(final Trip trip) {
        // The store is not touched either way; the failure event carries the trip id.
        mWebService.updateUserTrip(trip.getId(), trip, new Callback<Trip>() {
            @Override
            public void success(Trip updatedTrip, Response response) {
                EventHelper.postEvent(new TripUpdatedSuccessEvent(updatedTrip));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new TripUpdatedFailureEvent(trip.getId()));
            }
        });
    }

    @Override
    public void deleteTrip(final int tripId) {
        // Only the events report the delete; the stored trips stay as they are until the next
        // loadTrips.
        mWebService.deleteUserTrip(tripId, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                EventHelper.postEvent(new TripDeletedSuccessEvent(tripId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new TripDeletedFailureEvent(tripId));
            }
        });
    }

    @Override
    public void setTrips(List<Trip> trips) {
        // Replaces the loaded trips locally, without any server call.
        mTripStore.saveLoadedTrips(trips);
    }

    @Override
    public List<Trip> getLoadedTrips() {
        return mTripStore.getLoadedTrips();
    }

    /**
     * The custom trips and the home trip.
     */
    @Override
    public List<Trip> getAllLoadedTrips() {
        // A copy of the loaded trips, so adding the home trip leaves the store's list untouched.
        List<Trip> trips = new ArrayList<>(mTripStore.getLoadedTrips());
        if (mTripStore.getHomeWardTrip() != null) {
            trips.add(mTripStore.getHomeWardTrip());
        }
        return trips;
    }

    @Override
    public boolean hasTripAlertTurnedOn() {
        // The home trip counts here too, unlike in canAddMoreTrips.
        for (Trip trip : getAllLoadedTrips()) {
            if (trip.isAlertEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * At most MAX_ENABLED_TRIPS custom trips may have their alert on.
     */
    @Override
    public boolean canAddMoreTrips() {
        // For example, three enabled custom trips give false and two give true; the home trip is
        // never counted.
        int enabledTrips = 0;
        for (Trip trip : mTripStore.getLoadedTrips()) {
            if (trip.isAlertEnabled()) {
                enabledTrips++;
            }
        }
        return enabledTrips < MAX_ENABLED_TRIPS;
    }

    @Override
    public List<Trip> getTripHistory() {
        return mTripStore.getTripHistory();
    }

    @Override
    public void saveTripHistory(Trip trip) {
        // History and the destination trip live only in TripStore; none of these methods reach the
        // server.
        mTripStore.saveTripHistory(trip);
    }

    @Override
    public void deleteTripHistory(Trip trip) {
        mTripStore.deleteTripHistory(trip);
    }

    @Override
    public void setDestinationTrip(Trip trip) {
        mTripStore.setDestinationTrip(trip);
    }

    @Override
    public Trip getDestinationTrip() {
        return mTripStore.getDestinationTrip();
    }

    // endregion

    // region Notification opt-outs and proximity alert

    @Override
    public void loadNotificationPreferences() {
        mWebService.getGetNotificationPreferences(new Callback<NotificationPreferenceResponse>() {
            @Override
            public void success(NotificationPreferenceResponse notificationPreferenceResponse, Response response) {
                List<NotificationPreference> preferences = notificationPreferenceResponse.getNotificationPreferences();
                // A missing list is stored as an empty one, which becomes the whole stored list.
                mProfileStore.setNotificationPreferences(preferences != null ? preferences : new ArrayList<NotificationPreference>());
                EventHelper.postEvent(new LoadNotificationPreferencesSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadNotificationPreferencesFailureEvent());
            }
        });
    }

    @Override
    public void createNotificationPreference(NotificationPreference notificationPreference) {
        mWebService.createNotificationPreference(notificationPreference, new Callback<NotificationPreference>() {
            @Override
            public void success(NotificationPreference created, Response response) {
                // The server's copy, with its id, is added to the store and posted.
                mProfileStore.addNotificationPreference(created);
                EventHelper.postEvent(new PreferenceCreateSuccessEvent(created));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new PreferenceCreateFailureEvent());
            }
        });
    }

    /**
     * Kept before the server has it (no id yet), so the screens show the change at once.
     */
    @Override
    public void createNotificationPreferenceLocally(NotificationPreference notificationPreference) {
        mProfileStore.addNotificationPreference(notificationPreference);
    }

    @Override
    public void deleteNotificationPreference(final int id) {
        mWebService.deleteNotificationPreferences(id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                // The entry leaves the store by id only after the server has agreed.
                mProfileStore.deleteNotificationPreference(id);
                EventHelper.postEvent(new PreferenceDeleteSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new PreferenceDeleteFailureEvent());
            }
        });
    }

    @Override
    public List<NotificationPreference> getNotificationPreferences() {
        return mProfileStore.getNotificationPreferences();
    }

    @Override
    public NotificationPreference getNotificationPreference(NotificationPreference notificationPreference) {
        // Returns the stored entry that matches the given one; ProfileStore decides what matches.
        return mProfileStore.getNotificationPreference(notificationPreference);
    }

    /**
     * A profile has at most one proximity alert: the first of the list.
     */
    @Override
    public void loadProximityAlerts() {
        mWebService.getProximityAlerts(new Callback<ProximityAlertResponse>() {
            @Override
            public void success(ProximityAlertResponse proximityAlertResponse, Response response) {
                List<ProximityAlert> alerts = proximityAlertResponse.getProximityAlertList();
                mProfileStore.setProfileProximityAlert(alerts != null && !alerts.isEmpty() ? alerts.get(0) : null);
                // Raised even when the server has no alert; see mTripsLoaded.
                mProximityAlertLoaded = true;
                EventHelper.postEvent(new LoadProximityAlertSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadProximityAlertFailureEvent());
            }
        });
    }

    /**
     * The answer carries no alert of its own, so the one sent is the one kept.
     */
    @Override
    public void saveProximityAlertOnServer(final ProximityAlert proximityAlert) {
        mWebService.saveProximityAlert(new ProximityAlertBody(proximityAlert), new Callback<ProximityAlertResponse>() {
            @Override
            public void success(ProximityAlertResponse proximityAlertResponse, Response response) {
                mProfileStore.setProfileProximityAlert(proximityAlert);
                EventHelper.postEvent(new SaveProximityAlertSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new SaveProximityAlertFailureEvent());
            }
        });
    }

    @Override
    public ProximityAlert getStoredProximityAlert() {
        return mProfileStore.getProfileProximityAlert();
    }

    // endregion

    // region Activity feed, promotions and referrals

    @Override
    public void loadActivityFeed(final int page) {
        mWebService.getActivityFeed(page, PER_PAGE, new Callback<ActivityFeedResponse>() {
            @Override
            public void success(ActivityFeedResponse activityFeedResponse, Response response) {
                // The name is fully qualified because android.app.Notification is imported for the
                // ongoing notification.
                List<com.talrador.android.app.data.model.Notification> feed = activityFeedResponse.getNotificationList();
                // Pages of 25 are stored by page number.
                mProfileStore.setActivityFeed(feed, page);
                EventHelper.postEvent(new ActivityFeedSuccessEvent(feed, page, hasMore(feed)));
            }

            @Override
            public void failure(RetrofitError error) {
                // On a failure the event gets the HTTP status, 0 without a response, on top of the
                // error.
                EventHelper.postEvent(withError(new ActivityFeedFailureEvent(getStatus(error)), error));
            }
        });
    }

    @Override
    public void redeemPromoCode(String promoCode, String tag) {
        // With a tag the events carry it, so the screen that asked can pick out its answer. Link
        // handling passes the starting activity's class name.
        applyPromoCode(promoCode, tag);
    }

    @Override
    public void redeemPromoCode(String promoCode) {
        applyPromoCode(promoCode, null);
    }

    /**
     * Through Branch, for the current profile. A Branch server or network failure is told apart
     * from a refused code.
     */
    private void applyPromoCode(final String promoCode, final String tag) {
        Profile profile = getCurrentProfile();
        // Without a loaded profile the identity is null, and the request is still sent.
        String identity = profile != null ? profile.getGuid() : null;
        ApplyPromoCodeBody body = new ApplyPromoCodeBody(PrefHelper.getInstance(mContext).getBranchKey(), identity, BRANCH_SECRET);
        mBranchWebService.applyPromoCode(promoCode, body, new Callback<ApplyPromoCodeResponse>() {
            @Override
            public void success(ApplyPromoCodeResponse applyPromoCodeResponse, Response response) {
                ApplyPromoCodeResponse.Metadata metadata = applyPromoCodeResponse.getMetadata();
                // A missing or empty amount counts as 0, while for example "25" gives 25. An
                // amount that is not an integer makes parseInt throw inside the callback.
                int amount = metadata != null && !TextUtils.isEmpty(metadata.getAmount()) ? Integer.parseInt(metadata.getAmount()) : 0;
                EventHelper.postEvent(tag != null
                        ? new RedeemPromoCodeSuccessEvent(amount, promoCode, tag)
                        : new RedeemPromoCodeSuccessEvent(amount, promoCode));
            }

            @Override
            public void failure(RetrofitError error) {
                // NETWORK failures and 5xx answers become BranchServerErrorEvent; any other
                // failure is treated as a refused code, tagged when a tag was given.
                if (error.getKind() == RetrofitError.Kind.NETWORK || getStatus(error) >= 500) {
                    EventHelper.postEvent(withError(new BranchServerErrorEvent(), error));
                } else {
                    EventHelper.postEvent(withError(tag != null ? new RedeemPromoCodeFailureEvent(tag) : new RedeemPromoCodeFailureEvent(), error));
                }
            }
        });
    }

    /**
     * The current profile's invitation link, through the Branch SDK; it points at the gig set with
     * setNoOfferGigId, if any.
     */
    @Override
    public void loadBranchReferralLink() {
        Profile profile = getCurrentProfile();
        if (profile == null) {
            EventHelper.postEvent(new LoadBranchReferralLinkFailureEvent());
            return;
        }
        // 0 means no gig was set, which gives a plain invitation link. Any other id makes the link
        // open that gig's detail.
        int gigId = mReferralStore.getNoOfferGigId();
        BranchReferralLinkParams params = gigId != 0
                ? new BranchReferralLinkParams(profile.getFirstName(), profile.getLastName(), profile.getAvatarUrl(),
                        profile.getGuid(), String.valueOf(gigId), BranchEntity.LinkDestination.GIG_DETAIL)
                : new BranchReferralLinkParams(profile.getFirstName(), profile.getLastName(), profile.getAvatarUrl(),
                        profile.getGuid());
        JSONObject parameters;
        try {
            // The params go through Gson and then JSONObject because the builder takes JSON; a
            // parse failure posts the plain failure event.
            parameters = new JSONObject(mGson.toJson(params));
        } catch (JSONException e) {
            EventHelper.postEvent(new LoadBranchReferralLinkFailureEvent());
            return;
        }
        new BranchShortLinkBuilder(mContext)
                .setParameters(parameters)
                .setFeature("referral")
                .generateShortUrl((url, error) -> {
                    // The Branch SDK calls back with the link or an error. The three connectivity
                    // errors of isBranchServerError get their own event; others carry Branch's
                    // message.
                    if (error == null) {
                        EventHelper.postEvent(new LoadBranchReferralLinkSuccessEvent(url));
                    } else if (isBranchServerError(error)) {
                        EventHelper.postEvent(new BranchServerErrorEvent());
                    } else {
                        LoadBranchReferralLinkFailureEvent failure = new LoadBranchReferralLinkFailureEvent();
                        failure.setErrorDescription(error.getMessage());
                        EventHelper.postEvent(failure);
                    }
                });
    }

    private static boolean isBranchServerError(BranchError error) {
        return error.getErrorCode() == BranchError.ERR_BRANCH_UNABLE_TO_REACH_SERVERS
                || error.getErrorCode() == BranchError.ERR_BRANCH_NO_CONNECTIVITY
                || error.getErrorCode() == BranchError.ERR_BRANCH_REQ_TIMED_OUT;
    }

    @Override
    public void loadBranchCredits() {
        // Branch refreshes its rewards first, and the credits are then read from it; nothing is
        // stored here.
        mBranch.loadRewards((changed, error) -> {
            if (error == null) {
                EventHelper.postEvent(new LoadBranchCreditsSuccessEvent(mBranch.getCredits()));
            } else {
                LoadBranchCreditsFailureEvent failure = new LoadBranchCreditsFailureEvent();
                failure.setErrorDescription(error.getMessage());
                EventHelper.postEvent(failure);
            }
        });
    }

    /**
     * Opens the gig a referrer shared, once its detail is here.
     */
    @Override
    public void shareGigViaReferral(int sendGigId) {
        openGigDetailLink(sendGigId);
    }

    private void openGigDetailLink(final int gigId) {
        // The detail is stored before the link event so the screen that opens it can read it. A
        // failure is only logged, and nothing opens.
        mWebService.getGigDetail(gigId, new Callback<GigDetail>() {
            @Override
            public void success(GigDetail gigDetail, Response response) {
                mGigStore.updateGigDetail(gigDetail);
                EventHelper.postEvent(new LinkDestinationGigDetailEvent(gigId));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Loading linked gig " + gigId + " failed: " + error.getMessage());
            }
        });
    }

    @Override
    public Referrer getReferrer() {
        return mReferralStore.getReferrer();
    }

    @Override
    public void setNoOfferGigId(int gigId) {
        // loadBranchReferralLink reads this id, where 0 means none.
        mReferralStore.setNoOfferGigId(gigId);
    }

    /**
     * Each start of the home screen reads the Branch link that opened the app, if any: a referral
     * is kept for the sign-up, a promo code is redeemed, a link destination is opened. The
     * promotions are then loaded, the one a link names or all of them.
     */
    @Override
    public void onFirstActivityStarted(final Activity activity) {
        // The activity's class name becomes the promo tag, so redeem events name the activity that
        // was starting.
        final String tag = activity.getClass().getSimpleName();
        mBranch.initSession((referringParams, error) -> {
            // A Branch error or params that do not parse leave entity null. No link is handled
            // then, but promotions are still loaded.
            BranchEntity entity = error == null ? BranchEntity.getInstanceFromJson(referringParams) : null;
            if (entity != null && entity.isBranchSuccess()) {
                handleBranchLink(entity, referringParams, tag);
            }
            // The same full list is fetched either way; the id, 0 for none, only rides in the
            // event so the screen can pick that promotion.
            loadPromotions(entity != null && entity.isPromotionIdLink() ? entity.getPromotionId() : 0);
        }, activity.getIntent().getData(), activity);
    }

    private void handleBranchLink(BranchEntity entity, JSONObject referringParams, String tag) {
        // Before any session the referral is saved for later, and loadCurrentProfile claims it
        // once a session exists.
        if (entity.hasTalradorKeys() && !isSessionTokenPresent()) {
            mReferralStore.setReferringParams(mGson.fromJson(referringParams.toString(), ReferringParams.class));
            mReferralStore.setIsReferred(true);
            EventHelper.postEvent(new ReferralParamsSavedEvent());
        } else if (entity.hasTalradorKeys() && mReferralStore.isBeingReferred()) {
            requestReferralCredits();
        }
        // A promo code needs a session; without one it is dropped.
        if (!TextUtils.isEmpty(entity.getPromoCode()) && isSessionTokenPresent()) {
            redeemPromoCode(entity.getPromoCode(), tag);
        }
        // The destination events are posted for the home screen to act on. GIG_DETAIL first loads
        // the gig, and NONE does nothing.
        switch (entity.getLinkDestination()) {
            case MY_PROFILE:
                EventHelper.postEvent(new LinkDestinationMyProfileEvent());
                break;
            case INVITE_FRIENDS:
                EventHelper.postEvent(new LinkDestinationInviteFriendsEvent());
                break;
            case PROMO_CODE:
            case REDEEM_PROMO_CODE:
                EventHelper.postEvent(new LinkDestinationPromoCodeEvent());
                break;
            case GIG_DETAIL:
                openGigDetailLink(entity.getGigId());
                break;
            case BROWSE_GIGS:
                EventHelper.postEvent(new LinkDestinationBrowseGigsEvent());
                break;
            case ACTIVITY_TAB:
                EventHelper.postEvent(new LinkDestinationActivityTabEvent());
                break;
            case CREATE_GIG:
                EventHelper.postEvent(new LinkDestinationCreateGigEvent());
                break;
            case GIG_ESTIMATOR:
                EventHelper.postEvent(new LinkDestinationGigEstimatorEvent());
                break;
            case NOTIFICATIONS_PREFERENCES:
                EventHelper.postEvent(new LinkDestinationNotificationsEvent());
                break;
            case PROMOTIONS:
                EventHelper.postEvent(new LinkDestinationPromotionsEvent());
                break;
            case FAQS:
                EventHelper.postEvent(new LinkDestinationFaqsEvent());
                break;
            case NONE:
                break;
        }
    }

    /**
     * Once the referred visitor has a session (signed up or logged in), the server is asked once
     * for the referral credits. Branch keeps the credits, so the amount is read back from it.
     */
    private void requestReferralCredits() {
        // Lowered before the request is sent, so a failed request is not repeated by later profile
        // loads.
        mReferralStore.setIsReferred(false);
        mWebService.getReferralCredits(new ReferredAgentBody(mCredentialsManager.getEmail()), new Callback<ReferralCreditsResponse>() {
            @Override
            public void success(ReferralCreditsResponse referralCreditsResponse, Response response) {
                switch (referralCreditsResponse.getCreditStatus()) {
                    case SUCCESS:
                        // Branch's rewards are refreshed first. The event is posted whatever that
                        // refresh returns, with the credits Branch then holds.
                        mBranch.loadRewards((changed, error) -> EventHelper.postEvent(new ReferralCreditsSuccessEvent(mBranch.getCredits())));
                        break;
                    case ALREADY_CREATED_GIG:
                        EventHelper.postEvent(new ReferralCreditsAlreadyCreatedGigEvent());
                        break;
                    // Any other status is posted as a generic referral error.
                    default:
                        EventHelper.postEvent(new ReferralCreditsErrorEvent());
                        break;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new ReferralCreditsErrorEvent(), error));
            }
        });
    }

    private void loadPromotions(final int promotionId) {
        mWebService.getPromotions(new Callback<PromotionsResponse>() {
            @Override
            public void success(PromotionsResponse promotionsResponse, Response response) {
                List<Promotion> promotions = promotionsResponse.getPromotions();
                // A missing list is posted as empty, and nothing is stored.
                EventHelper.postEvent(new LoadPromotionsSuccessEvent(promotions != null ? promotions : new ArrayList<Promotion>(), promotionId));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(new LoadPromotionsFailureEvent());
            }
        });
    }

    /**
     * A promotion is offered once: the ids of those shown are kept in the preferences.
     */
    @Override
    public boolean shouldShowPromotion(Promotion promotion) {
        // The whole saved list is read from the preferences on each call.
        return !getShowedPromotions().contains(promotion.getId());
    }

    @Override
    public void saveShowedPromotion(Promotion promotion) {
        List<Integer> showed = getShowedPromotions();
        // An id already in the list is not added again, so the preference is rewritten only when
        // something changed.
        if (!showed.contains(promotion.getId())) {
            showed.add(promotion.getId());
            mPreferenceStore.saveShowedPromotions(mGson.toJson(showed));
        }
    }

    private List<Integer> getShowedPromotions() {
        String json = mPreferenceStore.getShowedPromotions();
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        // An empty preference, or the JSON null, gives an empty list.
        List<Integer> showed = TextUtils.isEmpty(json) ? null : mGson.<List<Integer>>fromJson(json, type);
        return showed != null ? showed : new ArrayList<Integer>();
    }

    @Override
    public String getPromotionsUrl() {
        return PROMOTIONS_URL;
    }

    // endregion

    // region Maps, location and tracking

    @Override
    public void reverseGeocodeLastLocation() {
        // The LatLng is captured here so the success event reports the point that was looked up,
        // even if the device has moved since.
        final LatLng latLng = getCurrentLatLng();
        if (latLng == null) {
            // Without a fix, failure is posted at once with no error; LongerGigsFragment then
            // hides its progress bar and leaves the start for the user to pick.
            EventHelper.postEvent(new ReverseGeocodeFailureEvent());
            return;
        }
        mMapsService.reverseGeocode(TalradorMapUtils.latLngToString(latLng), new Callback<GeocodingResultSet>() {
            @Override
            public void success(GeocodingResultSet geocodingResultSet, Response response) {
                EventHelper.postEvent(new ReverseGeocodeSuccessEvent(geocodingResultSet, latLng));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new ReverseGeocodeFailureEvent(), error));
            }
        });
    }

    @Override
    public void loadPlaceDetails(final PredictionSet.Prediction prediction, final LocationType locationType) {
        mMapsService.getPlaceDetails(prediction.getPlaceId(), new Callback<SingleGeocodedResultSet>() {
            @Override
            public void success(SingleGeocodedResultSet singleGeocodedResultSet, Response response) {
                // The prediction's place id and the caller's location type travel with the result,
                // so the listener knows which field it fills.
                EventHelper.postEvent(new PlaceDetailsSuccessEvent(prediction.getPlaceId(), locationType, singleGeocodedResultSet.getResult()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new PlaceDetailsFailureEvent(), error));
            }
        });
    }

    /**
     * Blocking, for the autocomplete filters' worker threads; an empty set when the call fails.
     */
    @Override
    public PredictionSet getAutocompletePlace(String place, LatLng location, int distance) {
        try {
            return mMapsService.autocomplete(place, location, distance);
        } catch (RetrofitError error) {
            Log.w(TAG, "Autocomplete failed: " + error.getMessage());
            // An empty set instead of null, so the filter gets no suggestions instead of a null.
            return new PredictionSet(new ArrayList<PredictionSet.Prediction>());
        }
    }

    @Override
    public void loadDistance(String origin, String destination) {
        // The origin and destination strings are passed through as given; the failure event also
        // carries the error message.
        mMapsService.getDistance(origin, destination, new Callback<GoogleDirections>() {
            @Override
            public void success(GoogleDirections googleDirections, Response response) {
                EventHelper.postEvent(new LoadDistanceSuccessEvent(googleDirections.getDistance()));
            }

            @Override
            public void failure(RetrofitError error) {
                EventHelper.postEvent(withError(new LoadDistanceFailureEvent(error.getMessage()), error));
            }
        });
    }

    /**
     * Reports a fix of the driver with the gigs being delivered; nothing is posted.
     */
    @Override
    public void trackLocation(LatLng location) {
        // The active gig ids are read again for each fix and sent with the current profile id and
        // the position.
        List<Integer> gigIds = mGigStore.getActiveTrackingGigIds(getCurrentProfileId());
        mTrackingWebService.trackLocation(new TrackLocationBody(getCurrentProfileId(), location, gigIds), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Tracking the location failed: " + error.getMessage());
            }
        });
    }

    /**
     * Posts LocationServicesValidatedEvent when the location settings suit active tracking, and
     * otherwise asks the user to change them (the answer comes back to the activity with
     * requestCode).
     */
    @Override
    public void checkLocationActivated(final Activity activity, final int requestCode) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(getActiveLocationRequest())
                .build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                .addOnSuccessListener(response -> EventHelper.postEvent(new LocationServicesValidatedEvent()))
                .addOnFailureListener(exception -> {
                    // A failure that no dialog can resolve is dropped without an event, and so is
                    // one whose dialog cannot be started.
                    if (exception instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) exception).startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            Log.w(TAG, "Could not ask for the location settings", e);
                        }
                    }
                });
    }

    @Override
    public Location getCurrentLocation() {
        return mTalradorLocationManager.getCurrentLocation(mContext);
    }

    @Override
    public LatLng getCurrentLatLng() {
        return mTalradorLocationManager.getCurrentLatLng(mContext);
    }

    /**
     * All location reads go through TalradorLocationManager. This BasicLocation form may be null,
     * which the picture and signature steps check for.
     */
    private BasicLocation getCurrentBasicLocation() {
        return mTalradorLocationManager.getCurrentBasicLocation(mContext);
    }

    @Override
    public NamedLocation getCurrentNamedLocation() {
        return mTalradorLocationManager.getCurrentNamedLocation();
    }

    @Override
    public LocationRequest getActiveLocationRequest() {
        return mTalradorLocationManager.getActiveLocationRequest();
    }

    @Override
    public LocationRequest getPassiveLocationRequest() {
        return mTalradorLocationManager.getPassiveLocationRequest();
    }

    /**
     * A driver with a gig under way is tracked actively, with the ongoing notification; a driver
     * without one only for route learning; anyone else not at all. Tracking needs the location
     * permission.
     */
    @Override
    public void updateLocationTracking() {
        List<Integer> activeGigIds = mGigStore.getActiveTrackingGigIds(getCurrentProfileId());
        // isLoggedIn is checked first, so a logged-out device never gets the route-learning
        // branch.
        Profile profile = isLoggedIn() ? getCurrentProfile() : null;
        boolean permitted = TalradorPermissionUtils.hasGpsPermission(mContext);

        // Active tracking starts both services and refreshes the ongoing notification when one can
        // be built.
        if (permitted && !activeGigIds.isEmpty()) {
            mContext.startService(ActiveTrackingService.newIntent(mContext));
            mContext.startService(LocationTrackingService.newIntent(mContext, "LocationTrackingService.StartActiveGigTracking"));
            Notification ongoing = getOngoingNotification(mContext);
            if (ongoing != null) {
                mNotificationManager.updateOngoingNotification(ongoing);
            }
        } else {
            // Stopping a service that is not running does no harm, so the active service is
            // stopped on every pass through this branch.
            mContext.stopService(ActiveTrackingService.newIntent(mContext));
            // Route learning needs the permission and a loaded driver profile. Otherwise the
            // tracking service is told to stop.
            if (permitted && profile != null && profile.isTalrador()) {
                mContext.startService(LocationTrackingService.newIntent(mContext, "LocationTrackingService.StartRouteLearningTracking"));
            } else {
                mContext.startService(LocationTrackingService.newIntent(mContext, "LocationTrackingService.StopTracking"));
            }
        }
    }

    /**
     * For the first gig under way, or the gig saved as active when its detail is not loaded.
     */
    @Override
    public Notification getOngoingNotification(Context context) {
        List<Integer> activeGigIds = mGigStore.getActiveTrackingGigIds(getCurrentProfileId());
        // Only the first active gig's detail is used. For example, active ids [8, 3] build the
        // notification from gig 8, with both ids passed along.
        GigDetail gig = !activeGigIds.isEmpty() ? mGigStore.getGigDetail(activeGigIds.get(0)) : null;
        if (gig == null) {
            // Falls back to the locally saved active gig, which may also be null. The notification
            // manager decides what to build, and updateLocationTracking accepts a null result.
            gig = mGigStore.getLocallySavedActiveGig();
        }
        return mNotificationManager.buildOngoingNotification(context, gig, activeGigIds);
    }

    @Override
    public List<NamedLocation> getRecentPickupLocations() {
        // Recent pickup and delivery locations are kept only in the local LocationStore.
        return mLocationStore.getRecentPickupLocations();
    }

    @Override
    public List<NamedLocation> getRecentDeliveryLocations() {
        return mLocationStore.getRecentDeliveryLocations();
    }

    // endregion

    // region Device and push notifications

    /**
     * Only with a session (the device is registered for the user); otherwise the token is asked
     * for again after the next profile load.
     */
    @Override
    public void registerDevice(final String token) {
        if (!isSessionTokenPresent()) {
            return;
        }
        // This registerDevice returns an rx Observable. The call runs on an io thread and the
        // token is saved on the main thread once it succeeds; a failure only logs and leaves the
        // token unsaved, so registerFcmTokenIfNeeded asks again later.
        mWebService.registerDevice(new RegisterDeviceBody(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registered -> mPreferenceStore.setFcmToken(token),
                        throwable -> Log.w(TAG, "Registering the device failed", throwable));
    }

    /**
     * A 426 answer means this version of the app is no longer served.
     */
    @Override
    public void checkInDevice() {
        mWebService.checkInDevice(new CheckInDeviceBody(), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                // Only 426 is reported. Success and every other failure stay silent.
                if (getStatus(error) == 426) {
                    EventHelper.postEvent(withError(new AppOutOfDateEvent(), error));
                }
            }
        });
    }

    /**
     * Called on the Firebase thread: the notification is shown, and the screens about its gig are
     * told on the main thread.
     */
    @Override
    public void processNotification(TalradorNotification notification) {
        // The notification is shown first, on the calling thread, before any event is posted.
        mNotificationManager.addNotification(notification);
        mNotificationManager.dispatch();

        // Notifications that are not about a gig use 0 as the gig id.
        int gigId = notification.isGigNotification() ? notification.getGigId() : 0;
        Object event;
        switch (notification.getNotificationType()) {
            case GIG_CANCEL:
                event = new GigWasCanceledEvent(gigId, notification);
                break;
            case GIG_UPDATED:
                event = new GigUpdatedEvent(gigId, notification);
                break;
            case GIG_DELIVERED:
                event = new GigStateTransitionEvent(gigId, notification);
                break;
            case BID_DECLINED:
                event = new BidDeclinedEvent(gigId, notification);
                break;
            case BID_ACCEPTANCE:
                event = new BidAcceptanceEvent(gigId, notification);
                break;
            case RETURN_INITIATED:
                event = new ReturnInitiatedEvent(gigId, notification);
                break;
            case GIG_EVENT:
                event = new ActiveGigNotificationEvent(gigId, notification);
                break;
            // Types without a case here are only shown, with no event.
            default:
                event = null;
                break;
        }
        if (event != null) {
            // Posted through the main handler; see postOnMainThread.
            postOnMainThread(event);
        }
    }

    @Override
    public void removeNotification(TalradorNotification notification) {
        // Cancels the shown notification by its id.
        mNotificationManager.cancelNotification(notification.getId());
    }

    // endregion

    // region Local state

    @Override
    public boolean hasShownFtue() {
        // The FTUE flags are kept in PreferenceStore, not in memory.
        return mPreferenceStore.hasShownFtue();
    }

    @Override
    public void setHasShownFtue(boolean shownFtue) {
        mPreferenceStore.setHasShownFtue(shownFtue);
    }

    @Override
    public void setEnableFtue(boolean enabledFtue) {
        mPreferenceStore.setEnableFtue(enabledFtue);
    }

    @Override
    public boolean isFtueEnabled() {
        return mPreferenceStore.isFtueEnabled();
    }

    /**
     * Once, for a driver who has neither a proximity alert nor a trip yet, once both have been
     * loaded.
     */
    @Override
    public boolean showDriverOnboarding() {
        Profile profile = getCurrentProfile();
        // For example, a driver whose trips loaded empty but whose alert load failed gets false
        // until loadProximityAlerts succeeds.
        return !mPreferenceStore.hasShownDriverOnboarding()
                && profile != null && profile.isTalrador()
                && mTripsLoaded && mProximityAlertLoaded
                && getStoredProximityAlert() == null
                && mTripStore.getLoadedTrips().isEmpty();
    }

    @Override
    public void setHasShownDriverOnboarding(boolean value) {
        // Until the caller sets this, showDriverOnboarding keeps answering true whenever its other
        // conditions hold.
        mPreferenceStore.setHasShownDriverOnboarding(value);
    }

    @Override
    public UUID saveGigLocally(GigDetail gigDetail) {
        // The UUID the store gives the draft is returned and also kept as the latest draft id.
        mLatestLocallySavedGigId = mGigStore.saveGigLocally(gigDetail);
        return mLatestLocallySavedGigId;
    }

    @Override
    public UUID getLatestLocallySavedGig() {
        return mLatestLocallySavedGigId;
    }

    @Override
    public GigDetail getLocallySavedGig(UUID uuid) {
        return mGigStore.getLocallySavedGig(uuid);
    }

    @Override
    public void removeLocallySavedGig(UUID gigUuid) {
        mGigStore.removeLocallySavedGig(gigUuid);
    }

    @Override
    public void saveActiveGigLocally(GigDetail gigDetail) {
        mGigStore.saveActiveGigLocally(gigDetail);
    }

    @Override
    public GigDetail getLocallySavedActiveGig() {
        return mGigStore.getLocallySavedActiveGig();
    }

    @Override
    public List<GigDetail> getMyDraftGigs() {
        // Drafts are the locally saved gigs, and hasDrafts reads the same list.
        return mGigStore.getLocallySavedGigs();
    }

    @Override
    public boolean hasDrafts() {
        return !mGigStore.getLocallySavedGigs().isEmpty();
    }

    @Override
    public List<GigSummary> getMySendingGigs() {
        return mGigStore.getMySendingGigs();
    }

    @Override
    public List<GigSummary> getMyDrivingGigs() {
        return mGigStore.getMyDrivingGigs();
    }

    @Override
    public List<GigSummary> getArchivedGigs() {
        return mGigStore.getArchivedGigs();
    }

    @Override
    public GigDetail getGigDetail(int gigId) {
        return mGigStore.getGigDetail(gigId);
    }

    @Override
    public GigSummary getGigSummary(int gigId) {
        return mGigStore.getGigSummary(gigId);
    }

    /**
     * A gig still waiting for offers can be edited; a cancelled, expired or completed one can be
     * edited to be reposted (ManagerGigDetailFragment's "Edit").
     */
    @Override
    public boolean isGigEditable(int gigId) {
        GigSummary gigSummary = mGigStore.getGigSummary(gigId);
        // A gig that is not in the store is never editable.
        return gigSummary != null && (gigSummary.isPending() || gigSummary.isCancelled()
                || gigSummary.isExpired() || gigSummary.isCompleted());
    }

    /**
     * A driver whose accepted offer was cancelled with the gig may still rate its manager.
     */
    @Override
    public boolean managerNeedsToBeRatedForGig(int gigId) {
        GigDetail gigDetail = mGigStore.getGigDetail(gigId);
        int profileId = getCurrentProfileId();
        // Needs a stored detail that is cancelled and that the current profile should review.
        if (gigDetail == null || !gigDetail.isCancelled() || !gigDetail.shouldBeReviewedBy(profileId)) {
            return false;
        }
        List<Bid> canceledBids = mGigStore.getCanceledBids(gigId);
        if (canceledBids != null) {
            for (Bid bid : canceledBids) {
                // The cancelled bid must be the current profile's own; a bid with no driver
                // profile is skipped.
                if (bid.getTalradorProfileLite() != null && bid.getTalradorProfileLite().getId() == profileId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isArchivedGig(int gigId) {
        // Only the archived pages loaded so far are searched, so a gig on a later page is reported
        // as not archived.
        List<GigSummary> archivedGigs = mGigStore.getArchivedGigs();
        if (archivedGigs != null) {
            for (GigSummary gigSummary : archivedGigs) {
                if (gigSummary.getId() == gigId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The rate-the-app dialogs follow the preference rules of PreferenceStore.
     */
    @Override
    public boolean canShowRatingDialogs(boolean isManager, ProfileLite profile) {
        // A null profile always gives false.
        return profile != null && mPreferenceStore.showRatingDialog();
    }

    @Override
    public void clearSearchCache() {
        mGigStore.clearSearchCache();
    }

    @Override
    public void setDestinationGigId(int id) {
        // Held by GigStore until it is read back with getDestinationGigId.
        mGigStore.setDestinationGigId(id);
    }

    @Override
    public int getDestinationGigId() {
        return mGigStore.getDestinationGigId();
    }

    @Override
    public LatLngBounds getLastVisibleBounds() {
        return mPreferenceStore.getLastVisibleBoundsOnMap();
    }

    /**
     * The map screen saves its bounds when it stops; it has none yet when it stops before the map
     * first settled, and the bounds saved before are kept then.
     */
    @Override
    public void saveLastVisibleBounds(LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return;
        }
        // Saved as four floats. For example, a northeast corner of (40.75, -73.98) is stored as
        // NE_LAT 40.75f and NE_LONG -73.98f, which keeps only float precision.
        HashMap<PreferenceStore.BoundType, Float> bounds = new HashMap<>();
        bounds.put(PreferenceStore.BoundType.NE_LAT, (float) latLngBounds.northeast.latitude);
        bounds.put(PreferenceStore.BoundType.NE_LONG, (float) latLngBounds.northeast.longitude);
        bounds.put(PreferenceStore.BoundType.SW_LAT, (float) latLngBounds.southwest.latitude);
        bounds.put(PreferenceStore.BoundType.SW_LONG, (float) latLngBounds.southwest.longitude);
        mPreferenceStore.saveLastVisibleBoundsOnMap(bounds);
    }

    @Override
    public void setGigListDefault(boolean gigListDefault) {
        mPreferenceStore.setGigListDefault(gigListDefault);
    }

    @Override
    public boolean isGigListDefault() {
        return mPreferenceStore.isGigListDefault();
    }

    @Override
    public void setBackgroundedRefresh(boolean onBackground) {
        mBackgroundedRefresh = onBackground;
    }

    @Override
    public boolean isBackgroundedRefresh() {
        return mBackgroundedRefresh;
    }

    @Override
    public DateTime getBackgroundedTimestamp() {
        return mBackgroundedTimestamp;
    }

    @Override
    public void onLastActivityStopped(Activity activity) {
        // Screens read both values through isBackgroundedRefresh and getBackgroundedTimestamp when
        // the app comes back.
        mBackgroundedRefresh = true;
        mBackgroundedTimestamp = DateTime.now();
    }

    @Override
    public Set<String> getGrantedPermissions() {
        // Granted permissions are saved and read through PreferenceStore, with the application
        // context.
        return mPreferenceStore.getGrantedPermissions(mContext);
    }

    @Override
    public void saveGrantedPermissions() {
        mPreferenceStore.saveGrantedPermissions(mContext);
    }

    // endregion
}
