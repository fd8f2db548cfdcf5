package com.talrador.android.app.data;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Promotion;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.data.model.SocialNetworkProfile;
import com.talrador.android.app.data.model.SocialRegistrationType;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.model.Vehicle;
import com.talrador.android.app.data.notification.TalradorNotification;
import com.talrador.android.app.data.webservice.response.TrackLocationResponse;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * This is the data support for the data layer.
 */
public interface DataManager {

  /**
   * Kinds of refresh accepted by triggerRefresh. MY_GIGS_SCREEN is the only value, so any constant
   * added here must also be handled by every implementation of triggerRefresh. Across this
   * interface, the load and trigger methods return nothing; callers read results through the
   * matching get methods, such as getMySendingGigs, getGigDetail and getComments.
   */
  enum RefreshType {
    /**
     * Refresh request for the my-gigs screen.
     */
    MY_GIGS_SCREEN,
  }

  /**
   * Load a trip's gigs by route search API
   *
   * @param trip route search trip
   */
  void loadRouteSearchGigs(Trip trip);

  /**
   * Load a trip by its id
   *
   * @param tripId trip id
   */
  void getTripById(int tripId);

  /**
   * Load all trips
   */
  void loadTrips();

  /**
   * Save a trip
   *
   * @param trip trip to save
   */
  void saveTrip(Trip trip);

  /**
   * @return true if the FTUE has already been shown
   */
  boolean hasShownFtue();

  /**
   * Enable or disable the FTUE.
   *
   * @param enabledFtue Enable/disable
   */
  void setEnableFtue(boolean enabledFtue);

  /**
   * toggle if we want FTUE on or off
   *
   * @return enabled
   */
  boolean isFtueEnabled();

  /**
   * Resume the stored session
   */
  void resumeSession();

  /**
   * Load profile information to be used across the application.
   */
  void loadCurrentProfile();

  /**
   * @return Current profile
   */
  Profile getCurrentProfile();

  /**
   * @return Current profile id
   */
  int getCurrentProfileId();

  /**
   * @return UUID of the latest locally saved gig
   */
  UUID getLatestLocallySavedGig();

  /**
   * @param uuid UUID of the locally saved gig
   * @return the locally saved gig
   */
  GigDetail getLocallySavedGig(UUID uuid);

  /**
   * @return if there are new promotions to show based on promotion ID/updated
   * @param promotion Promotion to check
   */
  boolean shouldShowPromotion(Promotion promotion);

  /**
   * Set current promo as seen
   */
  void saveShowedPromotion(Promotion promotion);

  /**
   * @return map bounds for visible map at last zoom to place
   */
  LatLngBounds getLastVisibleBounds();

  /**
   * @param latLngBounds save bounds of map at last zoom to place
   */
  void saveLastVisibleBounds(LatLngBounds latLngBounds);

  /**
   * Load all gigs that are visible on a map given it's current bounds.
   *
   * @param latLngBounds The bounds of the map that we use to query gigs.
   */
  void loadGigs(LatLngBounds latLngBounds);

  /**
   * @param onBackground set true if the app is onBackground, otherwise false
   */
  void setBackgroundedRefresh(boolean onBackground);

  /**
   * @return true if app is onBackground, otherwise false
   */
  boolean isBackgroundedRefresh();

  /**
   * @return the datetime when the app was backgrounded
   */
  DateTime getBackgroundedTimestamp();

  /**
   * Set list behavior to default
   */
  void setGigListDefault(boolean gigListDefault);

  /**
   * Check the current list behavior as a default flag
   *
   * @return gigListDefault
   */
  boolean isGigListDefault();

  /**
   * Trigger a refresh of the given type
   *
   * @param refreshType type to refresh
   */
  void triggerRefresh(RefreshType refreshType);

  /**
   * Load one page of the gigs within the given bounds
   *
   * @param bounds The bounds of the map that we use to query gigs.
   * @param page Page number, from 1.
   */
  void loadNearbyGigs(LatLngBounds bounds, int page);

  /**
   * Get nearby gigs
   *
   * @param page Page number, from 1.
   * @return The list of nearby gigs
   */
  List<GigSummary> getNearbyGigs(int page);

  /**
   * Load a list of stacked gigs
   *
   * @param gigIds comma separated list of gig ids.
   */
  void loadStackedGigs(String gigIds);

  /**
   * Retrieve the details of a gig.
   *
   * @param gigId           gig id
   * @param targetClassName simple class name of the requester, handed back in the result event
   */
  void loadGigDetail(int gigId, String targetClassName);

  /**
   * Retrieve the details of a gig.
   *
   * @param gigId gig id
   */
  void loadGigDetail(int gigId);

  /**
   * Get documents of Gig
   * @param gigId gig id
   */
  void getGigDocuments(int gigId);

  /**
   * Load summary information for a single gig.
   *
   * @param gigId The identifier of the gig to load.
   */
  void loadGigSummary(int gigId);

  /**
   * Save a gig detail object locally.
   *
   * @param gigDetail the gig detail
   * @return the UUID of the saved gig
   */
  UUID saveGigLocally(GigDetail gigDetail);

  /***
   * Save the given gig details as the active gig
   */
  void saveActiveGigLocally(GigDetail gigDetail);

  /**
   * @return the locally saved active gig
   */
  GigDetail getLocallySavedActiveGig();

  /**
   * Create a gig using the given gig detail and upload images.
   *
   * @param gigDetail   The gig to be created.
   * @param gigPackages Images that will be uploaded for the gig.
   */
  void createGig(GigDetail gigDetail, Uri... gigPackages);

  /**
   * Update a gig using the given gig detail and upload images.
   *
   * @param gigDetail   The gig to be updated.
   * @param gigPackages Images that will be uploaded for the gig.
   */
  void updateGig(GigDetail gigDetail, Uri... gigPackages);

  /**
   * Archive a gig
   *
   * @param gigId gig id
   */
  void archiveGig(int gigId);

  /**
   * Updates profile name, address, and date of birth
   *
   * @param firstName first name
   * @param middleName middle name, or null for none
   * @param lastName last name
   * @param namedLocation address details
   * @param dob date of birth
   */
  void setNameAddressDob(String firstName, String middleName, String lastName, NamedLocation namedLocation, DateTime dob);

  /**
   * Set Profile name and biography
   *
   * @param firstName Driver first name
   * @param lastName Driver last name
   * @param nickName Driver nick name
   * @param biography Biography
   */
  void setNameBiography(String firstName, String lastName, String nickName, String biography);

  /**
   * Set the email of the current profile
   *
   * @param email email
   */
  void setEmail(String email);

  /**
   * Retrieve the current location.
   *
   * @return the current location
   */
  LatLng getCurrentLatLng();

  /**
   * Get all loaded trips that exists in memory
   *
   * @return list of trip
   */
  List<Trip> getAllLoadedTrips();

  /**
   * Retrieve the named location of the last known location.
   */
  void reverseGeocodeLastLocation();

  /**
   * Retrieve a list of sending gigs from the web service.
   */
  void loadMySendingGigs();

  /**
   * Retrieve a list of sending gigs from the web service.
   *
   * @param page page
   */
  void loadMySendingGigs(int page);

  /**
   * Retrieve a list of driving gigs from the web service.
   */
  void loadMyDrivingGigs();

  /**
   * Retrieve a list of driving gigs from the web service.
   *
   * @param page page
   */
  void loadMyDrivingGigs(int page);

  /**
   * Get sending gigs
   *
   * @return The list of sending gigs
   */
  List<GigSummary> getMySendingGigs();

  /**
   * Get draft gigs.
   */
  List<GigDetail> getMyDraftGigs();

  /***
   * Check if draft gigs exist
   */
  boolean hasDrafts();

  /**
   * Get driving gigs
   *
   * @return The list of driving gigs
   */
  List<GigSummary> getMyDrivingGigs();

  /**
   * Get archived gigs.
   *
   * @return The list of archived gigs
   */
  List<GigSummary> getArchivedGigs();

  /**
   * Store the list of loaded trips in data manager.
   *
   * @param trips new trip
   */
  void setTrips(List<Trip> trips);

  /**
   * Retrieve the loaded trips.
   */
  List<Trip> getLoadedTrips();

  /**
   * Retrieve the current location.
   *
   * @return the current location
   */
  Location getCurrentLocation();

  /**
   * Load profile information.
   *
   * @param profileId The identifier of the profile information to get.
   */
  void loadProfile(int profileId);

  /**
   * Load profile flags.
   *
   * @param profileId The identifier of the profile to load flags for.
   * @param updateCachedInfo If true, update everything in the cache. Otherwise, just return fetched value.
   */
  void loadProfileFlags(int profileId, boolean updateCachedInfo);

  /**
   * Load profile flags.
   *
   * @param profileId The identifier of the profile to load flags for.
   */
  void loadProfileFlags(int profileId);

  /**
   * Load pending gigs of a profile.
   *
   * @param profileId The identifier of the profile.
   */
  void loadProfilePendingGigs(int profileId);

  /**
   * Load comments for gig.
   *
   * @param gigId The identifier of the gig to comment.
   * @param page The page that we loading comment for
   */
  void loadComments(int gigId, int page);

  /**
   * Get comments of a gig.
   *
   * @param gigId The identifier of the gig.
   * @param page The page of comments
   * @return The list of comments
   */
  List<Comment> getComments(int gigId, int page);

  /**
   * Post comment to a gig
   *
   * @param gigId The identifier of the gig to comment.
   * @param comment The comment to post.
   */
  void postComment(int gigId, String comment);

  /**
   * Get profile information of talrador manager.
   *
   * @param managerProfileId The identifier of the manager for requested gig
   * @return The profile information of the manager.
   */
  ProfileLite getManagerProfileLite(int managerProfileId);

  /**
   * Get profile information of a gig's talrador.
   *
   * @param gigId The identifier of the gig.
   * @return The profile information of the talrador.
   */
  ProfileLite getTalradorProfileLite(int gigId);

  /**
   * Get profile information.
   *
   * @param profileId The identifier of the profile.
   * @return The profile information.
   */
  Profile getProfile(int profileId);

  /**
   * Get ratings of a profile.
   *
   * @param profileId The identifier of the profile.
   * @return The ratings of the profile.
   */
  List<Rating> getProfileRatings(int profileId);

  /**
   * Load profile ratings from server.
   *
   * @param profileId The identifier of the profile for which we're loading ratings.
   * @param page page that we're loading rating for
   */
  void loadProfileRatings(int profileId, int page);

  /**
   * Get badge data of a profile.
   *
   * @param profileId The identifier of the profile.
   * @return Badge Data Holder.
   */
  BadgesDataHolder getProfileBadgeData(int profileId);

  /**
   * Retrieve the badge information.
   *
   * @param badgeId the id of the badge
   */
  Badge getBadge(int badgeId);

  /**
   * Returns a list of Badge with no profile argument, unlike getProfileBadgeData(int), which takes
   * a profile id.
   */
  List<Badge> getMyBadgeList();

  /**
   * Load all badges
   */
  void loadAllBadges();

  /**
   * Get pending gigs of a profile
   *
   * @param profileId The identifier of the profile.
   * @return The pending gigs of the profile
   */
  List<GigSummary> getProfilePendingGigs(int profileId);

  /**
   * Get gig details
   *
   * @param gigId The identifier of the gig.
   * @return The gig details
   */
  GigDetail getGigDetail(int gigId);

  /**
   * Get gig summary
   *
   * @param gigId The identifier of the gig.
   * @return The gig summary
   */
  GigSummary getGigSummary(int gigId);

  /**
   * Checks if current profile has bid on gig
   *
   * @param gigId The identifier of the gig.
   * @return boolean value.
   */
  boolean currentProfileHasBidOnGig(int gigId);

  /**
   * Update the phone number.
   *
   * @param phoneNumber phone number
   */
  void updatePhoneNumber(String phoneNumber);

  /**
   * Resend the phone number verification code using existing phone number.
   */
  void resendPhoneVerification();

  /**
   * Confirm the phone number with the verification code.
   *
   * @param code verification code
   */
  void confirmPhoneNumber(String code);

  /**
   * Login with the given social network profile.
   *
   * @param profile social network profile
   */
  void loginSocial(SocialNetworkProfile profile);

  /**
   * Register a user account.
   *
   * @param firstName first name
   * @param lastName last name
   * @param email email
   * @param password password
   * @param phone phone number
   * @param socialId Facebook id of a social sign-up, or empty
   */
  void registerUser(String firstName,
                    String lastName,
                    String email,
                    String password,
                    String phone,
                    String socialId);

  /**
   * Register the device
   *
   * @param token device token
   */
  void registerDevice(String token);

  /**
   * Login with the given email and password
   *
   * @param email email
   * @param password password
   */
  void login(String email, String password);

  /**
   * Logout the current user
   */
  void logout();

  /**
   * Load social network profile.
   *
   * @param registrationType social registration type
   * @param fragment fragment
   */
  void loadSocialProfile(SocialRegistrationType registrationType, Fragment fragment);

  /**
   * Handle social login activity result
   *
   * @param requestCode request code
   * @param resultCode result code
   * @param data data
   */
  void handleSocialLoginActivityResults(int requestCode, int resultCode, Intent data);

  /**
   * Save email to use for reset password
   *
   * @param email email
   */
  void saveEmailForResetPassword(String email);

  /**
   * Submit the forgot password request
   *
   * @param email email
   */
  void forgotPassword(String email);

  /**
   * get email to use for reset password
   *
   * @return returns email value
   */
  String getEmailForResetPassword();

  /**
   * Submit the forgot password request
   *
   * @param email email
   */
  void forgotPasswordExpired(String email);

  /**
   * Validate the address for correctness.
   *
   * @param street street name
   * @param city city that post is located
   * @param state state where city is located
   * @param postalCode zipcode to search
   */
  void validateAddress(String street, String city, String state, String postalCode);

  /**
   * @return The active LocationRequest to be used in requesting location updates
   */
  LocationRequest getActiveLocationRequest();

  /**
   * @return The passive LocationRequest to be used in requesting location updates
   */
  LocationRequest getPassiveLocationRequest();

  /**
   * Update location tracking.
   */
  void updateLocationTracking();

  /**
   * Set whether the FTUE has been shown
   */
  void setHasShownFtue(boolean shownFtue);

  /**
   * Remove the email saved for reset password.
   */
  void deleteEmailForResetPassword();

  /**
   * Set paypal auth code
   */
  void setPaypalAuthCode(String code);

  /**
   * Get all the bank accounts associated with current profile
   */
  void getBankAccounts();

  /**
   * Add new credit card to the profile.
   *
   * @param cardNumber card number of the credit card
   * @param firstName  first name of the card holder
   * @param lastName   last name of the card holder
   * @param expMonth   expiration month of the credit card
   * @param expYear    expiration year of the credit card
   * @param securityCode security code of the credit card
   * @param address    billing street address of the card holder
   * @param city       city of the card holder
   * @param state      state of the card holder
   * @param postalCode postal code of the card holder
   */
  void addCreditCard(String cardNumber,
                     String firstName,
                     String lastName,
                     String expMonth,
                     String expYear,
                     String securityCode,
                     String address,
                     String city,
                     String state,
                     String postalCode);

  /**
   * update bank account information
   */
  void updateBankAccount(int bankId, String accountNumber, String routingNumber);

  /**
   * Delete a trip
   *
   * @param tripId trip id
   */
  void deleteTrip(int tripId);

  /**
   * Update a trip
   */
  void updateTrip(Trip trip);

  /**
   * Verify bank account with the amounts of two microdeposits.
   *
   * @param bankId bank account id
   * @param amount1 microdeposits amount 1
   * @param amount2 microdeposits amount 2
   */
  void verifyBankAccount(int bankId, float amount1, float amount2);

  /**
   * Change password.
   *
   * @param email email of the account
   * @param oldPassword old (or temporary) password
   * @param newPassword new password
   */
  void changePassword(String email, String oldPassword, String newPassword);

  /**
   * Start profile image upload
   */
  void uploadProfileImage(File file);

  /**
   * update vehicle details to profile
   */
  void updateVehicle(Vehicle mVehicle);

  /***
   * Get ongoing notification
   */
  Notification getOngoingNotification(Context context);

  /**
   * Check in the device
   */
  void checkInDevice();

  /**
   * Create a bid for a gig
   */
  void createBid(int gigId, int vehicleId, String message);

  /**
   * Get pending bids of a gig
   */
  List<Bid> getPendingBids(int gigId);

  /**
   * Get the bids of a gig canceled after both sides accepted
   */
  List<Bid> getCanceledBids(int gigId);

  /**
   *  Cancel an existing bid placed for a gig
   */
  void cancelMyBidForGig(int gigId, String cancellationComment, String cancellationCategory);

  /**
   * Delete trip from trip history
   */
  void deleteTripHistory(Trip trip);

  /**
   * Save trip to trip history
   */
  void saveTripHistory(Trip trip);

  /**
   * check if more trips can be added
   */
  boolean canAddMoreTrips();

  /**
   * get trip history
   */
  List<Trip> getTripHistory();

  /**
   * add multiple trip history
   */
  void saveMultipleTrips(List<Trip> trips);

  /**
   * delete images of a gig from server
   */
  void deleteImagesFromServer(int gigId, List<PackageImage> packageEntities);

  /**
   * Delete selected comments
   *
   * @param gigId gig id
   * @param comments List of comments to delete.
   */
  void deleteComments(int gigId, List<Comment> comments);

  /**
   * add expense details to event.
   *
   * @param gigId gig id to which expense data should be addes
   * @param imagePath the path of the expense image
   * @param amount amount ot be saved.
   */
  void addExpenseImage(int gigId, File imagePath, float amount);

  /**
   * Checks if an expense can be uploaded
   *
   * @param managerId profile id of the gig's manager
   */
  boolean canUploadExpense(int managerId);

  /**
   * Cancels a gig with an id gigId
   * @param gigId gig id
   */
  void cancelGig(int gigId, String otherReason);

  /**
   * Accepts a bid
   *
   * @param gigId gigId
   * @param bidId accepted bidId for this gig
   */
  void acceptBid(int gigId, int bidId);

  /**
   * gets request cancel cost for a gigId
   * @param gigId gig to cancel request
   */
  void loadGigCancellationFee(int gigId);

  /**
   * rejects a bid
   * @param gigId gigId
   * @param bidId rejected bidId
   */
  void rejectBid(int gigId, int bidId);

  /**
   * Rate a gig
   */
  void rateGig(int gigId, int profileId, int rating, String comment);

  /**
   * Apply pending promo code to user profile
   *
   * @param promoCode promo code to be applied
   * @param tag simple class name of the requester, handed back in the result event
   */
  void redeemPromoCode(String promoCode, String tag);

  /**
   * Apply pending promo code to user profile
   *
   * @param promoCode promo code to be applied
   */
  void redeemPromoCode(String promoCode);

  /**
   * Get promotions url
   */
  String getPromotionsUrl();

  /**
   * Process an incoming notification
   */
  void processNotification(TalradorNotification notification);

  /**
   * Remove a notification
   */
  void removeNotification(TalradorNotification notification);

  /**
   *  Remove a locally saved gig
   */
  void removeLocallySavedGig(UUID gigUuid);

  /**
   * @return boolean is user logged in
   */
  boolean isLoggedIn();

  /**
   * moving to enroute to pickup
   */
  void enrouteToPickup(int gigId);

  /**
   * moving to arrived at pickup
   */
  void arrivedAtPickup(int gigId);

  /**
   * confirm pickup
   */
  void confirmPickup(int gigId, File file);

  /**
   * moving to enroute to delivery
   */
  void enrouteToDelivery(int gigId);

  /**
   * moving to arrived at delivery
   */
  void arrivedAtDelivery(int gigId);

  /**
   * confirm delivery
   */
  void confirmDelivery(int gigId, File image, String recipientName);

  /**
   * Uploading proof of delivery image and note
   *
   * @param gigId gig id to which image is uplaoded.
   * @param note the delivery note.
   * @param file the image file uploaded.
   */
  void addDeliveryDetails(int gigId, String note, File file);

  /**
   * Get delivery note
   * @param gigId the gigId to which the note is associated
   */
  String getDeliveryNote(int gigId);

  /**
   * save delivery note locally
   * @param gigId gigId linked to the note
   * @param note note to save locally
   */
  void saveDeliveryNote(int gigId, String note);

  /**
   * delete locally saved delivery note
   * @param gigId gigId linked to the note
   */
  void deleteDeliveryNote(int gigId);

  /**
   * Save destination gig id
   *
   * @param id integer
   */
  void setDestinationGigId(int id);

  /**
   * Get destination gig id
   */
  int getDestinationGigId();

  /**
   * Set Destination trip locally
   */
  void setDestinationTrip(Trip trip);

  /**
   * Get Destination trip locally
   */
  Trip getDestinationTrip();

  /**
   * Load current Referrer
   */
  void loadBranchReferralLink();

  /**
   * Share a gig via referral link
   */
  void shareGigViaReferral(int sendGigId);

  /**
   * Retrieve current Referrer credits
   */
  void loadBranchCredits();

  /**
   * Get Referrer for data bindings
   */
  Referrer getReferrer();

  /**
   * Set whether login was started from FTUE
   */
  void setLoginFromFTUE(boolean b);

  /**
   * Called when the first activity is started
   */
  void onFirstActivityStarted(Activity activity);

  /**
   * Called when the last activity is stopped
   */
  void onLastActivityStopped(Activity activity);

  /**
   * Check if location is activated
   */
  void checkLocationActivated(Activity activity, int requestCode);

  /**
   * Returns true if driver onboarding should be shown
   */
  boolean showDriverOnboarding();

  /**
   * Set whether driver onboarding has been shown
   */
  void setHasShownDriverOnboarding(boolean value);

  /**
   * Get the accepted terms version
   */
  void getAcceptedTermsVersion();

  /**
   * Save the accepted terms version
   */
  void createAcceptedTermsVersion(String type, float version);

  /**
   * get gig event of the given type
   */
  GigEvent getGigEvent(int gigId, GigEvent.EventType eventType);

  /**
   * get gig cancel datetime
   */
  DateTime getGigCancelDateTime(int gigId);

  /**
   * get gig delivered datetime
   */
  DateTime getGigDeliveredDateTime(int gigId);

  /**
   * Get recent pickup locations
   */
  List<NamedLocation> getRecentPickupLocations();

  /**
   * Get recent delivery locations
   */
  List<NamedLocation> getRecentDeliveryLocations();

  /**
   * Load distance between origin and destination
   */
  void loadDistance(String origin, String destination);

  /**
   * @return TrackLocationResponse of talrador
   */
  TrackLocationResponse getTalradorLocation(int id);

  /**
   * Load talrador location asynchronously
   */
  void getTalradorLocationAsync(int id);

  /**
   * @param profileId profile id
   * @return true if profile is a verified pet driver
   */
  boolean isVerifiedPetDriver(int profileId);

  /**
   * Get named location of user
   */
  NamedLocation getCurrentNamedLocation();

  /**
   * Attempt to fetch place prediction using places api
   * @param place term to autocomplete with
   */
  PredictionSet getAutocompletePlace(String place, LatLng location, int distance);

  /**
   * Load place details of prediction
   */
  void loadPlaceDetails(PredictionSet.Prediction prediction, LocationType locationType);

  /**
   * Load promotion gig template
   */
  void loadPromotionGigTemplate(int id);

  /**
   * Load gig template document
   */
  void loadGigTemplate();

  /**
   * Get gig template
   */
  GigDetail getGigTemplate();

  /**
   * Clear template
   */
  void clearGigTemplate();

  /**
   * Load gig price
   */
  void loadGigPrice(GigDetail gigDetail);

  /**
   * Load proximity alerts
   */
  void loadProximityAlerts();

  /**
   * Save proximity alert on server
   *
   * @param proximityAlert proximity alert
   */
  void saveProximityAlertOnServer(ProximityAlert proximityAlert);

  /**
   *  Get stored proximity alert
   * @return ProximityAlert
   */
  ProximityAlert getStoredProximityAlert();

  /**
   * clear search cache
   */
  void clearSearchCache();

  /**
   * Check if trip alert is turned on
   */
  boolean hasTripAlertTurnedOn();

  /**
   * uploads gig document
   */
  void uploadGigDocument(int gigId, Uri uri, String category);

  /**
   * Updates gig document
   */
  void updateGigDocument(int gigId, int id, Uri uri, String category);

  /**
   * Load notification preferences of current profile
   */
  void loadNotificationPreferences();

  /**
   * Create notification preference on current profile
   */
  void createNotificationPreference(NotificationPreference mNotificationPreference);

  /**
   * create notification preference locally.
   */
  void createNotificationPreferenceLocally(NotificationPreference mNotificationPreference);

  /**
   * Delete notification preference from current profile
   */
  void deleteNotificationPreference(int id);

  /**
   * Get notification preferences from current profile
   */
  List<NotificationPreference> getNotificationPreferences();

  /**
   * Get notification preference from current profile
   */
  NotificationPreference getNotificationPreference(NotificationPreference mNotificationPreference);

  /**
   * Load activity feed
   */
  void loadActivityFeed(int page);

  /**
   * Load archived gigs
   */
  void loadArchivedGigs(int page);

  /**
   * Load temp token
   */
  void loadTempToken();

  /**
   *  Track the given location
   */
  void trackLocation(LatLng location);

  /**
   * @param gigId gig id
   * @return boolean value
   */
  boolean isGigEditable(int gigId);

  /**
   * Get granted permissions
   */
  Set<String> getGrantedPermissions();

  /**
   * Save granted permissions
   */
  void saveGrantedPermissions();

  /**
   * Check if manager needs to be rated for gig
   * @param gigId gig id
   * @return boolean value
   */
  boolean managerNeedsToBeRatedForGig(int gigId);

  /**
   * checks if gig is archived
   * @param gigId gig id
   * @return boolean value
   */
  boolean isArchivedGig(int gigId);

  /**
   * @return True if session token is present.
   */
  boolean isSessionTokenPresent();

  /**
   * Check if rating dialogs can be shown
   */
  boolean canShowRatingDialogs(boolean isManager, ProfileLite profile);

  /**
   * Get badges for a bid
   * @param profile profile of the bidder
   */
  List<Badge> getBidBadges(ProfileLite profile);

  /**
   * @return canceled bid
   */
  Bid getCanceledBid(int gigId, int bidId);

  /**
   * @return bool cancelable bid
   */
  boolean isBidCancelable(int gigId);

  /**
   * @param gigId gig id
   */
  void setNoOfferGigId(int gigId);

  /**
   * Get comment count
   * @param gigId gig document
   * @return gig comment count
   */
  int getCommentCount(int gigId);

}
