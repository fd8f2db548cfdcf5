/*
 * Stands in for the app's REST API (https://api.delivery-service.example): the endpoints of
 * data.webservice.WebService that the data layer (data.LiveDataManager) calls, with their paths,
 * methods, Accept "version=" headers, Session-Token header and multipart uploads. Point the app at
 * it with -Dtalrador.api.url=<baseUrl>.
 *
 * Everything is held in memory and every answer is computed from what was sent: users register or
 * come from api-seed.json, log in and get a token that the private endpoints require (401 without
 * it); gigs are posted by senders (api-seed.json's by the same rules at start), found by the
 * bounds, proximity, route and id searches, bid on by drivers, accepted by their sender (the gig
 * becomes active for that driver), moved on by the driver's events and rated. JSON carries the
 * keys that Gson writes and reads for the app's model
 * classes (data.model, webservice.request and .response); dates in the app's server format
 * yyyy-MM-dd'T'HH:mm:ssZ (UTC). Errors are {"errors": ["text"]} (CustomErrorResponse), keyed
 * {"errors": {"field": [["text"]]}} (ErrorResponse) for validation, and {"errors": {"gig":
 * ["text"]}} (TalradorError) for refused bids, with the statuses the screens read: 401, 402, 403, 404,
 * 409, 419, 422, 426.
 *
 * Prices and estimates follow one formula of distance and size. With miles the haversine distance
 * from pickup to delivery and factor 1.0 small, 1.25 medium, 1.5 large, 1.75 extra_large and
 * super-long, 2.0 huge and elephant:
 *   driver fee    = (5.00 + 1.50 * miles) * factor
 *   booking fee   = 15% of the driver fee
 *   insurance fee = 1% of the declared value above the $100 covered for free (0 when declined);
 *                   insured value = max(100, declared value), or 0 when declined
 *   total         = driver fee + booking fee + insurance fee + incidentals and expenses
 *                   (the sender's "incidentals" line items and the driver's "expense" line items)
 *   paid to the driver = driver fee + incidentals and expenses
 *   delivery deadline estimate = now + 2 hours + miles at 30 mph
 *   cancellation fee = 20% of the total once a bid was accepted, otherwise 0.
 * Values are rounded to cents (distance to a tenth of a mile).
 *
 * Other rules: a profile can post gigs once it has can_create_gigs, which adding a credit card or a
 * PayPal account grants; it can bid with can_bid_on_gigs, which only the seed grants (drivers
 * register on the web). Five wrong passwords lock an account (403) until a password reset. Codes
 * that the real server would send by e-mail or SMS, and the bank account micro-deposits, are kept
 * for tests to read with lastMessageTo(recipient). A referred user asks POST /credits once for the
 * referral credits (which Branch keeps): credit_status 0 the first time, 2 once the user has posted
 * a gig, 1 after that or for another user's e-mail.
 */
package com.talrador.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.talrador.stubs.server.StubHttp.Call;
import static com.talrador.stubs.server.StubHttp.Failure;
import static com.talrador.stubs.server.StubHttp.Part;
import static com.talrador.stubs.server.StubHttp.Reply;
import static com.talrador.stubs.server.StubHttp.bool;
import static com.talrador.stubs.server.StubHttp.child;
import static com.talrador.stubs.server.StubHttp.date;
import static com.talrador.stubs.server.StubHttp.fail;
import static com.talrador.stubs.server.StubHttp.invalid;
import static com.talrador.stubs.server.StubHttp.isBlank;
import static com.talrador.stubs.server.StubHttp.list;
import static com.talrador.stubs.server.StubHttp.num;
import static com.talrador.stubs.server.StubHttp.obj;
import static com.talrador.stubs.server.StubHttp.str;

public final class ApiServer {

    private static final double BASE_FEE = 5.00;
    private static final double PER_MILE = 1.50;
    private static final double BOOKING_RATE = 0.15;
    private static final double INSURANCE_RATE = 0.01;
    private static final double FREE_INSURED_VALUE = 100;
    private static final double CANCELLATION_RATE = 0.20;
    private static final double AVERAGE_MPH = 30;
    private static final double ROUTE_CORRIDOR_MILES = 10;
    private static final Map<String, Double> SIZE_FACTOR = new HashMap<>();

    static {
        SIZE_FACTOR.put("small", 1.0);
        SIZE_FACTOR.put("medium", 1.25);
        SIZE_FACTOR.put("large", 1.5);
        SIZE_FACTOR.put("extra_large", 1.75);
        SIZE_FACTOR.put("super-long", 1.75);
        SIZE_FACTOR.put("huge", 2.0);
        SIZE_FACTOR.put("elephant", 2.0);
    }
    private static final int MAX_FAILED_LOGINS = 5;
    private static final Duration RESET_CODE_LIFETIME = Duration.ofHours(1);
    private static final int COMMENTS_PER_PAGE = 25;

    /** The GigDetail keys a sender writes; everything else on a gig is the server's. */
    private static final List<String> CONTENT_KEYS = Arrays.asList("title", "size", "category", "pickup_location",
            "delivery_location", "pickup_time", "delivery_deadline", "decline_insurance", "pricing", "description",
            "pickup_agent", "delivery_agent", "delivery_confirmation_required", "delivery_photo_required",
            "declared_value", "pickup_notes", "promotion_id", "items");

    /** Profile keys the server alone sets (PATCH /my_profile leaves them). */
    private static final Set<String> SERVER_PROFILE_KEYS = new HashSet<>(Arrays.asList("id", "email", "can_create_gigs", "can_bid_on_gigs",
            "phone_number_verified", "ach_verified", "preferred_bank_account", "preferred_debit_account", "guid",
            "badge_ids", "badges", "vehicles", "average_rating", "rating_count", "last_rating", "member_since",
            "tos_update_required", "has_ssn", "ssn", "initials", "social_id", "social_type", "last_known_location",
            "has_avatar", "avatar_url"));

    /**
     * A driver's events in the order a delivery goes (delivery_details_added may come any time after
     * pickup; pickup_confirmed and talrador_on_way_to_delivery, which the app sends together, in
     * either order).
     */
    private static final List<String> EVENT_ORDER = Arrays.asList("talrador_on_way_to_pickup", "talrador_at_pickup",
            "pickup_confirmed", "talrador_on_way_to_delivery", "talrador_at_delivery", "delivery_details_added",
            "delivery_confirmed");

    private static final class User {
        int id;
        String email;
        String password;
        String socialType;
        String socialId;
        JsonObject profile = new JsonObject();
        JsonObject flags = obj("pet_driver", false, "accepts_expenses", false);
        final Map<String, String> terms = new LinkedHashMap<>();
        final List<JsonObject> vehicles = new ArrayList<>();
        final List<JsonObject> bankAccounts = new ArrayList<>();
        final Map<Integer, double[]> deposits = new HashMap<>();
        final List<JsonObject> trips = new ArrayList<>();
        final List<JsonObject> optOuts = new ArrayList<>();
        final List<JsonObject> activities = new ArrayList<>();
        final Set<Integer> archived = new HashSet<>();
        final Set<Integer> earnedBadges = new HashSet<>();
        JsonObject proximityAlert;
        final String guid = UUID.randomUUID().toString();
        final Instant memberSince = StubHttp.now();
        int failedLogins;
        String resetCode;
        Instant resetCodeAt;
        String phoneCode;
        int commentsPosted;
        boolean referralAsked;
    }

    private static final class Gig {
        int id;
        int senderId;
        Integer driverId;
        JsonObject content;
        String status = "published";
        final List<Bid> bids = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> images = new ArrayList<>();
        final List<JsonObject> documents = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final Instant createdAt = StubHttp.now();
        Instant updatedAt = createdAt;
        String cancellationComment;
        Double cancellationFee;
        String recipientSignature;
        String dropoffNotes;
        double[] lastDriverLocation;
    }

    private static final class Bid {
        int id;
        int gigId;
        int driverId;
        JsonObject vehicle;
        String message;
        String status = "pending";
        String cancellationComment;
        String cancellationCategory;
        final Instant createdAt = StubHttp.now();
        Instant cancelledAfterAcceptedAt;
    }

    private static final class Comment {
        int id;
        int senderId;
        String text;
        final Instant sentAt = StubHttp.now();
    }

    private static final class Rating {
        int gigId;
        int raterId;
        int rateeId;
        int value;
        String review;
        final Instant createdAt = StubHttp.now();
    }

    private final Gazetteer mGazetteer;
    private final TrackingServer mTracking;
    private final Random mRandom = new Random();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mSessions = new HashMap<>();
    private final Map<String, Integer> mSsoTokens = new HashMap<>();
    private final Map<Integer, Gig> mGigs = new LinkedHashMap<>();
    private final List<Rating> mRatings = new ArrayList<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mFileTypes = new HashMap<>();
    private final Map<String, String> mOutbox = new HashMap<>();
    private final List<JsonObject> mDevices = new ArrayList<>();
    private final List<JsonObject> mCheckIns = new ArrayList<>();
    private final List<JsonObject> mBadges = new ArrayList<>();
    private final List<JsonObject> mTemplates = new ArrayList<>();
    private final List<JsonObject> mPromotions = new ArrayList<>();
    private JsonObject mDefaultTemplate;
    private String mGeneralTermsVersion;
    private int mMinAppVersion;
    private int mNextId = 100;
    private byte[] mPlaceholderPng;
    private HttpServer mServer;

    /** tracking: where GET /gigs/{id}/track reads the driver's locations. */
    ApiServer(Gazetteer gazetteer, TrackingServer tracking) {
        mGazetteer = gazetteer;
        mTracking = tracking;
    }

    public ApiServer start() throws IOException {
        seed();
        mServer = StubHttp.start(new StubHttp.Router(this)
                // session and account
                .on("POST", "/user/session", 0, this::login)
                .on("DELETE", "/user/session", 0, this::logout)
                .on("POST", "/users/", 0, this::registerUser)
                .on("POST", "/user/sso", 0, this::singleSignOn)
                .on("PUT", "/user/password/reset", 2, this::forgotPassword)
                .on("PATCH", "/user/password", 2, this::changePassword)
                .on("PATCH", "/user", 0, this::updateEmail)
                .on("POST", "/user/phone_number_confirmation", 0, this::confirmPhone)
                .on("PUT", "/user/phone_number_confirmation", 0, this::resendPhoneCode)
                // profiles
                .on("GET", "/my_profile", 0, this::myProfile)
                .on("PATCH", "/my_profile", 0, this::patchProfile)
                .on("PATCH", "/my_profile/avatar", 0, this::uploadAvatar)
                .on("PATCH", "/my_profile/phone_number", 0, this::updatePhone)
                .on("GET", "/profiles/{user_id}", 0, this::profile)
                .on("GET", "/profiles/{user_id}/ratings", 0, this::profileRatings)
                .on("GET", "/profiles/{user_id}/flags", 0, this::profileFlags)
                .on("GET", "/profiles/{user_id}/gigs", 3, this::profilePendingGigs)
                .on("PATCH", "/vehicles/{vehicle_id}", 0, this::updateVehicle)
                .on("GET", "/badges", 2, this::badges)
                .on("GET", "/profile/activities", 2, this::activities)
                // payments, terms, address
                .on("GET", "/profile/bank_accounts", 0, this::bankAccounts)
                .on("PATCH", "/profile/bank_accounts/{bank_id}", 0, this::updateBankAccount)
                .on("PATCH", "/profile/bank_accounts/{bank_id}/verify", 0, this::verifyBankAccount)
                .on("POST", "/profile/credit_cards", 0, this::createCreditCard)
                .on("POST", "/profile/paypal_accounts", 0, this::paypal)
                .on("GET", "/profile/terms", 3, this::terms)
                .on("POST", "/profile/terms", 3, this::acceptTerms)
                .on("POST", "/address_validations", 0, this::validateAddress)
                // gigs
                .on("POST", "/gigs", 3, this::createGig)
                .on("GET", "/gigs", 3, this::gigsByIds)
                .on("POST", "/gigs/estimate", 3, this::estimate)
                .on("POST", "/gigs/search", 3, this::search)
                .on("POST", "/gigs/search/route", 3, this::searchRoute)
                .on("POST", "/gigs/proximity_search", 3, this::proximitySearch)
                .on("GET", "/gig_template", 3, this::gigTemplate)
                .on("GET", "/gig_templates/{gig_template_id}", 3, this::gigTemplateById)
                .on("GET", "/gigs/{gig_id}", 3, this::gigSummary)
                .on("PATCH", "/gigs/{gig_id}", 3, this::updateGig)
                .on("GET", "/gigs/{gig_id}/detail", 3, this::gigDetail)
                .on("POST", "/gigs/{gig_id}/repost", 3, this::repostGig)
                .on("POST", "/gigs/{gig_id}/archive", 2, this::archiveGig)
                .on("PATCH", "/gigs/{gig_id}/images/expense", 0, this::expenseImage)
                .on("POST", "/gigs/{gig_id}/images", 3, this::uploadImage)
                .on("DELETE", "/gigs/{gig_id}/images/{image_id}", 0, this::deleteImage)
                .on("GET", "/gigs/{gig_id}/documents", 0, this::documents)
                .on("POST", "/gigs/{gig_id}/documents", 0, this::uploadDocument)
                .on("PATCH", "/gigs/{gig_id}/documents/{doc_id}", 0, this::updateDocument)
                .on("GET", "/my_gigs/sending", 3, this::mySendingGigs)
                .on("GET", "/my_gigs/driving", 3, this::myDrivingGigs)
                .on("GET", "/my_gigs/archived", 3, this::myArchivedGigs)
                // bids, cancellation, ratings, comments
                .on("POST", "/gigs/{gig_id}/bids", 0, this::createBid)
                .on("PATCH", "/gigs/{gig_id}/bids/{bid_id}/accept", 0, this::acceptBid)
                .on("PATCH", "/gigs/{gig_id}/bids/{bid_id}/reject", 0, this::rejectBid)
                .on("PATCH", "/gigs/{gig_id}/bids/{bid_id}/cancel", 0, this::cancelBid)
                .on("PATCH", "/gig_state/{gig_id}/cancel", 0, this::cancelGig)
                .on("GET", "/gigs/{gig_id}/cancellation_fee", 0, this::cancellationFee)
                .on("POST", "/gigs/{gig_id}/ratings", 0, this::rateGig)
                .on("GET", "/gigs/{gig_id}/comments", 0, this::comments)
                .on("POST", "/gigs/{gig_id}/comments", 0, this::postComment)
                .on("DELETE", "/gigs/{gig_id}/comments/{comment_id}", 0, this::deleteComment)
                // the driver on an active gig
                .on("GET", "/gigs/{gig_id}/track", 0, this::track)
                .on("POST", "/gigs/{gig_id}/events/talrador_on_way_to_pickup", 0, c -> jsonEvent(c, "talrador_on_way_to_pickup"))
                .on("POST", "/gigs/{gig_id}/events/talrador_at_pickup", 0, c -> jsonEvent(c, "talrador_at_pickup"))
                .on("POST", "/gigs/{gig_id}/events/talrador_on_way_to_dropoff", 0, c -> jsonEvent(c, "talrador_on_way_to_delivery"))
                .on("POST", "/gigs/{gig_id}/events/talrador_at_dropoff", 0, c -> jsonEvent(c, "talrador_at_delivery"))
                .on("POST", "/gigs/{gig_id}/events/confirm_pickup", 0, this::confirmPickup)
                .on("POST", "/gigs/{gig_id}/events/add_delivery_details", 0, this::addDeliveryDetails)
                .on("POST", "/gigs/{gig_id}/events/confirm_delivery", 0, this::confirmDelivery)
                // trips, alerts, opt-outs
                .on("GET", "/profile/trips", 0, this::trips)
                .on("POST", "/profile/trips", 0, this::createTrip)
                .on("GET", "/profile/trips/{trip_id}", 0, this::trip)
                .on("PATCH", "/profile/trips/{trip_id}", 0, this::updateTrip)
                .on("DELETE", "/profile/trips/{trip_id}", 0, this::deleteTrip)
                .on("GET", "/profile/proximity_alerts", 0, this::proximityAlerts)
                .on("POST", "/profile/proximity_alerts", 0, this::saveProximityAlert)
                .on("GET", "/notification_opt_outs", 2, this::optOuts)
                .on("POST", "/notification_opt_outs", 2, this::createOptOut)
                .on("DELETE", "/notification_opt_outs/{opt_out_id}", 2, this::deleteOptOut)
                // device, promotions, files
                .on("POST", "/devices", 0, this::registerDevice)
                .on("POST", "/check_ins", 0, this::checkIn)
                .on("GET", "/promotions", 0, this::promotions)
                .on("POST", "/credits", 0, this::referralCredits)
                .on("GET", "/files/{name}", 0, this::file));
        return this;
    }

    public String baseUrl() {
        return StubHttp.baseUrl(mServer);
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * What the real server would have sent to this e-mail address or phone number (the password
     * reset code, the phone verification code), or for "bank account ID" the two micro-deposits
     * ("0.32,0.45"); null if nothing.
     */
    public synchronized String lastMessageTo(String recipient) {
        return mOutbox.get(recipient);
    }

    /** The push tokens registered with POST /devices: {token, kind, profile_id}, oldest first. */
    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(mDevices);
    }

    /** The POST /check_ins received: {check_in, profile_id (null without a session), at}, oldest first. */
    public synchronized List<JsonObject> checkIns() {
        return new ArrayList<>(mCheckIns);
    }

    /** The lowest app_version a check-in is served for (the seed's min_app_version until set). */
    public synchronized void setMinAppVersion(int version) {
        mMinAppVersion = version;
    }

    // =============================================================================================
    // Session and account

    /** StartUserSessionBody: email and password, or type, social_id and the social token as password. */
    private Reply login(Call c) {
        JsonObject b = c.jsonObject();
        String type = str(b, "type");
        User u;
        // A social login is matched on type and social_id alone, and the social token sent as the
        // password is never looked at. Facebook's login flow instead expects the server to check
        // that token with Facebook, which this stub does not do.
        if (!isBlank(type) && !"regular".equals(type)) {
            u = null;
            for (User candidate : mUsers.values()) {
                if (type.equals(candidate.socialType) && String.valueOf(str(b, "social_id")).equals(candidate.socialId)) {
                    u = candidate;
                }
            }
            if (u == null) {
                throw fail(401, "No account is linked to this " + type + " profile");
            }
        } else {
            u = userByEmail(str(b, "email"));
            if (u == null) {
                throw fail(401, "Invalid email or password");
            }
            if (u.password == null) {
                throw fail(409, "This email belongs to a Facebook account");
            }
            if (u.failedLogins >= MAX_FAILED_LOGINS) {
                throw fail(403, "This account is locked");
            }
            String password = str(b, "password");
            if (password != null && password.equals(u.resetCode)) {
                if (resetCodeExpired(u)) {
                    throw fail(419, "The temporary password has expired");
                }
            } else if (!u.password.equals(password)) {
                u.failedLogins++;
                throw fail(u.failedLogins >= MAX_FAILED_LOGINS ? 403 : 401, "Invalid email or password");
            }
        }
        u.failedLogins = 0;
        return Reply.ok(obj("session_token", newSession(u)));
    }

    private Reply logout(Call c) {
        me(c);
        mSessions.remove(c.header("Session-Token"));
        return Reply.empty();
    }

    /** RegisterUserBody {"user": {first_name, last_name, email, password, phone_number, social_registration}}. */
    private Reply registerUser(Call c) {
        JsonObject b = child(c.jsonObject(), "user");
        if (b == null) {
            throw invalid("user", "User can't be blank");
        }
        String email = str(b, "email");
        JsonObject social = child(b, "social_registration");
        if (isBlank(str(b, "first_name"))) {
            throw invalid("first_name", "First name can't be blank");
        }
        if (isBlank(str(b, "last_name"))) {
            throw invalid("last_name", "Last name can't be blank");
        }
        if (isBlank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw invalid("email", "Email is invalid");
        }
        if (userByEmail(email) != null) {
            throw invalid("email", "Email has already been taken");
        }
        if (social == null) {
            checkPassword(str(b, "password"), "password");
        }
        String phone = digits(str(b, "phone_number"));
        if (phone.length() != 10) {
            throw invalid("phone_number", "Phone number must have 10 digits");
        }
        User u = new User();
        u.email = email;
        u.password = social == null ? str(b, "password") : null;
        u.socialType = social == null ? null : str(social, "type");
        u.socialId = social == null ? null : str(social, "social_id");
        u.profile = obj("first_name", str(b, "first_name"), "last_name", str(b, "last_name"),
                "preferred_name", str(b, "first_name"), "phone", phone, "phone_number_verified", false,
                "can_create_gigs", false, "can_bid_on_gigs", false);
        u.terms.put("general", mGeneralTermsVersion);
        addUser(u);
        sendPhoneCode(u);
        return Reply.json(201, obj("user", obj("session_token", newSession(u))));
    }

    /** A one-time token for the web pages; the body is the app's auth string. */
    private Reply singleSignOn(Call c) {
        User u = me(c);
        String token = UUID.randomUUID().toString().replace("-", "");
        mSsoTokens.put(token, u.id);
        return Reply.ok(obj("token", token));
    }

    /** ForgotPasswordBody: a temporary password, valid one hour, "e-mailed" (see lastMessageTo). */
    private Reply forgotPassword(Call c) {
        User u = userByEmail(str(c.jsonObject(), "email"));
        if (u == null) {
            throw fail(404, "No account has this email");
        }
        if (u.password == null) {
            throw fail(409, "This email belongs to a Facebook account");
        }
        u.resetCode = String.format("%06d", mRandom.nextInt(1_000_000));
        u.resetCodeAt = StubHttp.now();
        mOutbox.put(u.email, u.resetCode);
        return Reply.empty();
    }

    /**
     * PasswordChangeBody {email, old_password, new_password}: the old password or the temporary one
     * (403 when wrong, 419 when the temporary one expired, 422 when the new one breaks the rules).
     * Other sessions end; the answer carries a new token.
     */
    private Reply changePassword(Call c) {
        JsonObject b = c.jsonObject();
        User u = userByEmail(str(b, "email"));
        if (u == null) {
            u = sessionUser(c);
        }
        if (u == null || u.password == null) {
            throw fail(403, "Incorrect password");
        }
        String old = str(b, "old_password");
        if (old != null && old.equals(u.resetCode)) {
            if (resetCodeExpired(u)) {
                throw fail(419, "The temporary password has expired");
            }
        } else if (!u.password.equals(old)) {
            throw fail(403, "Incorrect password");
        }
        checkPassword(str(b, "new_password"), "new_password");
        u.password = str(b, "new_password");
        u.resetCode = null;
        u.failedLogins = 0;
        int userId = u.id;
        mSessions.values().removeIf(id -> id == userId);
        return Reply.ok(obj("user", obj("session_token", newSession(u))));
    }

    /** UpdateEmailRequest {"user": {"email"}}. */
    private Reply updateEmail(Call c) {
        User u = me(c);
        String email = str(child(c.jsonObject(), "user"), "email");
        if (isBlank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw invalid("email", "Email is invalid");
        }
        User other = userByEmail(email);
        if (other != null && other != u) {
            throw invalid("email", "Email has already been taken");
        }
        u.email = email;
        return Reply.ok(obj("user", obj("email", email)));
    }

    /** PhoneVerificationBody {phone_number_verification_code}: the code last "texted" to the phone. */
    private Reply confirmPhone(Call c) {
        User u = me(c);
        String code = str(c.jsonObject(), "phone_number_verification_code");
        if (u.phoneCode == null || !u.phoneCode.equals(code)) {
            throw invalid("phone_number_verification_code", "The verification code is incorrect");
        }
        u.phoneCode = null;
        u.profile.addProperty("phone_number_verified", true);
        return Reply.ok(new JsonObject());
    }

    private Reply resendPhoneCode(Call c) {
        sendPhoneCode(me(c));
        return Reply.empty();
    }

    // =============================================================================================
    // Profiles

    private Reply myProfile(Call c) {
        return Reply.ok(obj("profile", profileFull(me(c))));
    }

    /** PatchProfileBody {"profile": {...}}: the fields sent replace the stored ones. */
    private Reply patchProfile(Call c) {
        User u = me(c);
        JsonObject changes = child(c.jsonObject(), "profile");
        if (changes == null) {
            throw invalid("profile", "Profile can't be blank");
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!SERVER_PROFILE_KEYS.contains(e.getKey()) && !e.getKey().startsWith("m_")) {
                u.profile.add(e.getKey(), e.getValue());
            }
        }
        if (changes.has("ssn")) {
            u.profile.addProperty("has_ssn", true);
        }
        return Reply.ok(obj("profile", profileFull(u)));
    }

    /** Multipart "file": {"avatar": {"url"}}. */
    private Reply uploadAvatar(Call c) {
        User u = me(c);
        Part file = c.parts().get("file");
        if (file == null) {
            throw invalid("file", "File can't be blank");
        }
        String url = storeFile(file);
        u.profile.addProperty("avatar_url", url);
        return Reply.ok(obj("avatar", obj("url", url)));
    }

    /** UpdatePhoneBody {phone_number}: the number is stored unverified and a new code is "texted". */
    private Reply updatePhone(Call c) {
        User u = me(c);
        String phone = digits(str(c.jsonObject(), "phone_number"));
        if (phone.length() != 10) {
            throw invalid("phone_number", "Phone number must have 10 digits");
        }
        u.profile.addProperty("phone", phone);
        u.profile.addProperty("phone_number_verified", false);
        sendPhoneCode(u);
        return Reply.ok(obj("profile", profileFull(u)));
    }

    private Reply profile(Call c) {
        User u = user(c.pathInt("user_id"));
        JsonObject o = profileLite(u);
        copy(u.profile, o, "preferred_address");
        o.add("member_since", el(date(u.memberSince)));
        o.addProperty("verified_talrador", bool(u.profile, "can_bid_on_gigs"));
        o.add("badge_ids", badgeIds(u));
        JsonObject last = lastRating(u);
        if (last != null) {
            o.add("last_rating", last);
        }
        return Reply.ok(obj("profile", o));
    }

    /** The ratings the profile received, newest first, by page and per. */
    private Reply profileRatings(Call c) {
        User u = user(c.pathInt("user_id"));
        List<JsonObject> ratings = new ArrayList<>();
        for (int i = mRatings.size() - 1; i >= 0; i--) {
            if (mRatings.get(i).rateeId == u.id) {
                ratings.add(ratingJson(mRatings.get(i)));
            }
        }
        return Reply.ok(obj("ratings", page(ratings, c.queryInt("page", 1), c.queryInt("per", 25))));
    }

    private Reply profileFlags(Call c) {
        return Reply.ok(obj("flags", list(user(c.pathInt("user_id")).flags)));
    }

    /** The profile's gigs still waiting for a driver. */
    private Reply profilePendingGigs(Call c) {
        User u = user(c.pathInt("user_id"));
        JsonArray gigs = new JsonArray();
        for (Gig g : mGigs.values()) {
            if (g.senderId == u.id && status(g).equals("published")) {
                gigs.add(gigSummary(g));
            }
        }
        return Reply.ok(gigs);
    }

    /** VehicleBody {"vehicle": {id, category, color}} for one of the driver's own vehicles. */
    private Reply updateVehicle(Call c) {
        User u = me(c);
        int id = c.pathInt("vehicle_id");
        JsonObject sent = child(c.jsonObject(), "vehicle");
        JsonObject v = byId(u.vehicles, id, "Vehicle");
        if (sent != null) {
            copy(sent, v, "category", "color");
        }
        return Reply.ok(obj("vehicle", v));
    }

    /** All badges, with the caller's progress when a session is sent. */
    private Reply badges(Call c) {
        User u = sessionUser(c);
        JsonArray badges = new JsonArray();
        for (JsonObject badge : mBadges) {
            badges.add(badgeJson(badge, u));
        }
        return Reply.ok(obj("badges", badges));
    }

    private Reply activities(Call c) {
        User u = me(c);
        return Reply.ok(obj("activities", page(u.activities, c.queryInt("page", 1), c.queryInt("per", 25))));
    }

    // =============================================================================================
    // Payments, terms, address validation

    private Reply bankAccounts(Call c) {
        User u = me(c);
        JsonArray accounts = new JsonArray();
        for (JsonObject a : u.bankAccounts) {
            accounts.add(a);
        }
        return Reply.ok(obj("bank_accounts", accounts));
    }

    /**
     * BankAccountBody {"bank_account": {account_number, routing_number, ...}}: the new account
     * gets two micro-deposits to verify (see lastMessageTo("bank account ID")).
     */
    private Reply updateBankAccount(Call c) {
        User u = me(c);
        JsonObject account = byId(u.bankAccounts, c.pathInt("bank_id"), "Bank account");
        JsonObject sent = child(c.jsonObject(), "bank_account");
        String number = digits(str(sent, "account_number"));
        String routing = digits(str(sent, "routing_number"));
        if (number.length() < 4 || number.length() > 17) {
            throw invalid("account_number", "Account number is invalid");
        }
        // The routing number passes here on its length of nine digits alone. Real ABA routing
        // numbers also satisfy a weighted checksum (weights 3, 7, 1 repeating, with a sum
        // divisible by 10), which this stub does not test.
        if (routing.length() != 9) {
            throw invalid("routing_number", "Routing number must have 9 digits");
        }
        account.addProperty("account_number", mask(number));
        account.addProperty("routing_number", routing);
        makeDeposits(u, account.get("id").getAsInt());
        u.profile.addProperty("ach_verified", false);
        u.profile.add("preferred_bank_account", account);
        return Reply.ok(obj("bank_account", account));
    }

    /** VerifyAchBody {"deposits": [a, b]}: both micro-deposits, in either order. */
    private Reply verifyBankAccount(Call c) {
        User u = me(c);
        int id = c.pathInt("bank_id");
        byId(u.bankAccounts, id, "Bank account");
        double[] expected = u.deposits.get(id);
        JsonElement sent = c.jsonObject().get("deposits");
        double[] got = new double[sent == null || !sent.isJsonArray() ? 0 : sent.getAsJsonArray().size()];
        for (int i = 0; i < got.length; i++) {
            got[i] = Math.round(sent.getAsJsonArray().get(i).getAsDouble() * 100) / 100.0;
        }
        Arrays.sort(got);
        if (expected != null && !Arrays.equals(expected, got)) {
            throw invalid("deposits", "The amounts do not match the deposits");
        }
        u.deposits.remove(id);
        u.profile.addProperty("ach_verified", true);
        return Reply.empty();
    }

    /** CreditCardRequestBody {"credit_card": {...}}: the card becomes the preferred debit account. */
    private Reply createCreditCard(Call c) {
        User u = me(c);
        JsonObject card = addCreditCard(u, child(c.jsonObject(), "credit_card"));
        return Reply.ok(obj("credit_card", card));
    }

    /** PayPalLoginBody {auth_code}: the PayPal account (the profile's e-mail) becomes the debit account. */
    private Reply paypal(Call c) {
        User u = me(c);
        // The auth_code only has to be non-blank here. In PayPal's login flow the server trades
        // that code with PayPal for the linked account's details; here no PayPal call is made, and
        // the account simply takes the profile's own e-mail.
        if (isBlank(str(c.jsonObject(), "auth_code"))) {
            throw invalid("auth_code", "Authorization code can't be blank");
        }
        u.profile.add("preferred_debit_account", obj("id", nextId(), "account_type", "paypal", "email", u.email, "status", "active"));
        u.profile.addProperty("can_create_gigs", true);
        return Reply.ok(obj("email", u.email, "last_name", u.profile.get("last_name"),
                "address", u.profile.get("preferred_address"), "date_of_birth", u.profile.get("date_of_birth")));
    }

    /** Term categories and versions the profile accepted. */
    private Reply terms(Call c) {
        return Reply.ok(termsJson(me(c)));
    }

    /** Term {category, version}. */
    private Reply acceptTerms(Call c) {
        User u = me(c);
        JsonObject b = c.jsonObject();
        String category = str(b, "category");
        String version = str(b, "version");
        if (isBlank(category) || isBlank(version)) {
            throw invalid("terms", "Category and version are required");
        }
        try {
            Float.parseFloat(version);
        } catch (NumberFormatException e) {
            throw invalid("version", "Version is not a number");
        }
        u.terms.put(category, version);
        return Reply.ok(termsJson(u));
    }

    /** AddressValidationBody {street, city, state, zip}: the gazetteer's address as a NamedLocation. */
    private Reply validateAddress(Call c) {
        JsonObject b = c.jsonObject();
        Gazetteer.Place p = mGazetteer.match(str(b, "street"), str(b, "city"), str(b, "state"), str(b, "zip"));
        if (p == null) {
            throw fail(422, "The address could not be found");
        }
        return Reply.ok(namedLocation(p));
    }

    // =============================================================================================
    // Gigs

    /** A GigDetail from a profile that can post gigs; it is published at once. */
    private Reply createGig(Call c) {
        User u = me(c);
        return Reply.ok(gigDetail(postGig(u, c.jsonObject()), u));
    }

    /** POST /gigs, and the seed's gigs: u posts the GigDetail sent. */
    private Gig postGig(User u, JsonObject sent) {
        if (!bool(u.profile, "can_create_gigs")) {
            throw fail(403, "Add a payment method before posting a gig");
        }
        Gig g = new Gig();
        g.content = content(sent);
        validate(g.content);
        g.id = nextId();
        g.senderId = u.id;
        mGigs.put(g.id, g);
        checkBadges(u);
        return g;
    }

    /** ids "1,2,3" (any separator): the gigs found, as summaries. */
    private Reply gigsByIds(Call c) {
        JsonArray gigs = new JsonArray();
        for (String id : String.valueOf(c.query.get("ids")).split("\\D+")) {
            Gig g = id.isEmpty() ? null : mGigs.get(Integer.parseInt(id));
            if (g != null) {
                gigs.add(gigSummary(g));
            }
        }
        return Reply.ok(gigs);
    }

    /**
     * A GigDetail priced by the formula: PriceGigResponse. Its total leaves out the incidentals and
     * expenses: the create-gig summary adds the sender's extra pay to it itself.
     */
    private Reply estimate(Call c) {
        JsonObject content = content(c.jsonObject());
        if (!hasPoint(child(content, "pickup_location")) || !hasPoint(child(content, "delivery_location"))) {
            throw invalid("location", "Pickup and delivery locations are required");
        }
        double[] q = quote(content);
        Instant deadline = StubHttp.now().plusSeconds(2 * 3600 + Math.round(q[0] / AVERAGE_MPH * 3600))
                .truncatedTo(ChronoUnit.MINUTES);
        return Reply.ok(obj("price_breakdown", obj("driver_fee", q[1], "booking_fee", q[2], "insurance_fee", q[3]),
                "insured_value", q[4], "total_price", round2(q[7] - q[5] - q[6]), "total_distance", q[0],
                "delivery_deadline_estimate", date(deadline)));
    }

    /**
     * NewGigSearchBody {"bounding_box"}: the published gigs picked up inside it; gigs picked up at
     * the same place (same 8-character geohash) come as one gig stack.
     */
    private Reply search(Call c) {
        Map<String, List<Gig>> byPlace = new LinkedHashMap<>();
        for (Gig g : gigsInBox(child(c.jsonObject(), "bounding_box"))) {
            byPlace.computeIfAbsent(geohash(g), k -> new ArrayList<>()).add(g);
        }
        JsonArray gigs = new JsonArray();
        JsonArray stacks = new JsonArray();
        for (Map.Entry<String, List<Gig>> place : byPlace.entrySet()) {
            if (place.getValue().size() == 1) {
                gigs.add(gigLite(place.getValue().get(0)));
            } else {
                JsonObject pickup = child(place.getValue().get(0).content, "pickup_location");
                List<Integer> ids = new ArrayList<>();
                for (Gig g : place.getValue()) {
                    ids.add(g.id);
                }
                stacks.add(obj("latitude", num(pickup, "latitude"), "longitude", num(pickup, "longitude"),
                        "geohash", place.getKey(), "gig_ids", ids));
            }
        }
        return Reply.ok(obj("gigs", gigs, "gig_stacks", stacks));
    }

    /**
     * GigRadiusSearchBody {pickup_location, delivery_location}: the published gigs whose pickup and
     * delivery both lie within 10 miles of the straight route; the route and that corridor come
     * back as encoded polylines.
     */
    private Reply searchRoute(Call c) {
        JsonObject b = c.jsonObject();
        JsonObject from = child(b, "pickup_location");
        JsonObject to = child(b, "delivery_location");
        if (!hasPoint(from) || !hasPoint(to)) {
            throw invalid("location", "Pickup and delivery locations are required");
        }
        double aLat = num(from, "latitude"), aLng = num(from, "longitude");
        double bLat = num(to, "latitude"), bLng = num(to, "longitude");
        JsonArray gigs = new JsonArray();
        for (Gig g : mGigs.values()) {
            JsonObject p = child(g.content, "pickup_location");
            JsonObject d = child(g.content, "delivery_location");
            if (status(g).equals("published")
                    && Geo.milesToSegment(num(p, "latitude"), num(p, "longitude"), aLat, aLng, bLat, bLng) <= ROUTE_CORRIDOR_MILES
                    && Geo.milesToSegment(num(d, "latitude"), num(d, "longitude"), aLat, aLng, bLat, bLng) <= ROUTE_CORRIDOR_MILES) {
                gigs.add(gigLite(g));
            }
        }
        return Reply.ok(obj("gigs", gigs,
                "route", Geo.encodePolyline(Geo.route(aLat, aLng, bLat, bLng)),
                "route_radius", Geo.encodePolyline(Geo.corridor(aLat, aLng, bLat, bLng, ROUTE_CORRIDOR_MILES))));
    }

    /** NewGigProximitySearchBody {bounding_box, page, per}: nearest to the box's center first. */
    private Reply proximitySearch(Call c) {
        JsonObject b = c.jsonObject();
        JsonObject box = child(b, "bounding_box");
        List<Gig> found = gigsInBox(box);
        double cLat = (num(child(box, "northeast"), "latitude") + num(child(box, "southwest"), "latitude")) / 2;
        double cLng = (num(child(box, "northeast"), "longitude") + num(child(box, "southwest"), "longitude")) / 2;
        found.sort(Comparator.comparingDouble(g -> Geo.miles(cLat, cLng,
                num(child(g.content, "pickup_location"), "latitude"), num(child(g.content, "pickup_location"), "longitude"))));
        int per = Math.max(1, num(b, "per") == null ? 25 : num(b, "per").intValue());
        List<JsonObject> summaries = new ArrayList<>();
        for (Gig g : found) {
            summaries.add(gigSummary(g));
        }
        return Reply.ok(obj("gigs", page(summaries, num(b, "page") == null ? 1 : num(b, "page").intValue(), per),
                "total_pages", (found.size() + per - 1) / per));
    }

    private Reply gigTemplate(Call c) {
        return Reply.ok(mDefaultTemplate);
    }

    private Reply gigTemplateById(Call c) {
        int id = c.pathInt("gig_template_id");
        return Reply.ok(byId(mTemplates, id, "Gig template"));
    }

    private Reply gigSummary(Call c) {
        return Reply.ok(gigSummary(gig(c)));
    }

    private Reply gigDetail(Call c) {
        return Reply.ok(gigDetail(gig(c), sessionUser(c)));
    }

    /** The sender's changes to a gig that has no driver yet; the fields sent replace the stored ones. */
    private Reply updateGig(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        if (!status(g).equals("published")) {
            throw fail(409, "Only a gig waiting for a driver can be changed");
        }
        JsonObject merged = g.content.deepCopy();
        JsonObject changes = content(c.jsonObject());
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        validate(merged);
        g.content = merged;
        g.updatedAt = StubHttp.now();
        return Reply.ok(gigDetail(g, u));
    }

    /** A cancelled, expired or delivered gig posted again, as a new gig, from the GigDetail sent. */
    private Reply repostGig(Call c) {
        User u = me(c);
        Gig old = ownGig(c, u);
        if (Arrays.asList("published", "accepted").contains(status(old))) {
            throw fail(409, "Only a cancelled, expired or delivered gig can be reposted");
        }
        JsonObject merged = old.content.deepCopy();
        merged.remove("delivery_deadline");
        merged.remove("pickup_time");
        for (Map.Entry<String, JsonElement> e : content(c.jsonObject()).entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        validate(merged);
        Gig g = new Gig();
        g.content = merged;
        g.id = nextId();
        g.senderId = u.id;
        for (JsonObject image : old.images) {
            if ("publish".equals(str(image, "type"))) {
                g.images.add(image.deepCopy());
            }
        }
        mGigs.put(g.id, g);
        checkBadges(u);
        return Reply.ok(gigDetail(g, u));
    }

    /** Hides a finished gig from the caller's lists (sender or driver). */
    private Reply archiveGig(Call c) {
        User u = me(c);
        Gig g = gig(c);
        if (g.senderId != u.id && !involvesDriver(g, u)) {
            throw fail(403, "Not your gig");
        }
        if (Arrays.asList("published", "accepted").contains(status(g))) {
            throw fail(409, "Only a finished gig can be archived");
        }
        u.archived.add(g.id);
        return Reply.empty();
    }

    /** Multipart "image" and "index": a picture of the package at that position. */
    private Reply uploadImage(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        Map<String, Part> parts = c.parts();
        Part image = parts.get("image");
        if (image == null) {
            throw invalid("image", "Image can't be blank");
        }
        int index = parts.containsKey("index") ? (int) Double.parseDouble(parts.get("index").text()) : Integer.MAX_VALUE;
        JsonObject added = obj("id", nextId(), "location", storeFile(image), "type", "publish");
        List<JsonObject> publish = imagesOfType(g, "publish");
        if (index < publish.size()) {
            g.images.set(g.images.indexOf(publish.get(index)), added);
        } else {
            g.images.add(added);
        }
        return Reply.ok(obj("image", added));
    }

    private Reply deleteImage(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        g.images.remove(byId(g.images, c.pathInt("image_id"), "Image"));
        return Reply.ok(new JsonObject());
    }

    private Reply documents(Call c) {
        me(c);
        JsonArray docs = new JsonArray();
        for (JsonObject d : gig(c).documents) {
            docs.add(d);
        }
        return Reply.ok(obj("documents", docs));
    }

    /** Multipart "doc" and "category" (such as pet_vaccination): a Document. */
    private Reply uploadDocument(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        Map<String, Part> parts = c.parts();
        if (parts.get("doc") == null) {
            throw invalid("doc", "Document can't be blank");
        }
        JsonObject doc = obj("id", nextId(), "category", parts.containsKey("category") ? parts.get("category").text() : null,
                "location", storeFile(parts.get("doc")));
        g.documents.add(doc);
        return Reply.ok(doc);
    }

    private Reply updateDocument(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        int id = c.pathInt("doc_id");
        JsonObject doc = byId(g.documents, id, "Document");
        Map<String, Part> parts = c.parts();
        if (parts.get("doc") != null) {
            doc.addProperty("location", storeFile(parts.get("doc")));
        }
        if (parts.get("category") != null) {
            doc.addProperty("category", parts.get("category").text());
        }
        return Reply.ok(doc);
    }

    /** The caller's gigs as sender, not archived, newest first. */
    private Reply mySendingGigs(Call c) {
        User u = me(c);
        List<JsonObject> gigs = new ArrayList<>();
        for (Gig g : newestFirst()) {
            if (g.senderId == u.id && !u.archived.contains(g.id)) {
                gigs.add(gigSummary(g, true));
            }
        }
        return Reply.ok(pageArray(gigs, c));
    }

    /** The gigs the caller drives or has a pending offer on, not archived, newest first. */
    private Reply myDrivingGigs(Call c) {
        User u = me(c);
        List<JsonObject> gigs = new ArrayList<>();
        for (Gig g : newestFirst()) {
            boolean pendingOffer = false;
            for (Bid b : g.bids) {
                pendingOffer |= b.driverId == u.id && b.status.equals("pending");
            }
            if ((Integer.valueOf(u.id).equals(g.driverId) || pendingOffer) && !u.archived.contains(g.id)) {
                gigs.add(gigSummary(g));
            }
        }
        return Reply.ok(pageArray(gigs, c));
    }

    private Reply myArchivedGigs(Call c) {
        User u = me(c);
        List<JsonObject> gigs = new ArrayList<>();
        for (Gig g : newestFirst()) {
            if (u.archived.contains(g.id)) {
                gigs.add(gigSummary(g));
            }
        }
        return Reply.ok(pageArray(gigs, c));
    }

    // =============================================================================================
    // Bids, cancellation, ratings, comments

    /** CreateBidBody {vehicle_id, bid: {latitude, longitude, message}}: a pending Bid. */
    private Reply createBid(Call c) {
        User u = me(c);
        Gig g = gig(c);
        JsonObject b = c.jsonObject();
        if (!bool(u.profile, "can_bid_on_gigs")) {
            throw bidRefused(403, "only verified drivers can make offers");
        }
        if (g.senderId == u.id) {
            throw bidRefused(403, "cannot make an offer on your own gig");
        }
        if (!status(g).equals("published")) {
            throw bidRefused(409, "gig is no longer available");
        }
        for (Bid other : g.bids) {
            if (other.driverId == u.id && other.status.equals("pending")) {
                throw bidRefused(409, "already has bidder associated");
            }
        }
        Double vehicleId = num(b, "vehicle_id");
        JsonObject vehicle = null;
        for (JsonObject v : u.vehicles) {
            if (vehicleId != null && v.get("id").getAsInt() == vehicleId.intValue()) {
                vehicle = v;
            }
        }
        if (vehicle == null) {
            throw bidRefused(422, "vehicle is not one of yours");
        }
        Bid bid = new Bid();
        bid.id = nextId();
        bid.gigId = g.id;
        bid.driverId = u.id;
        bid.vehicle = vehicle;
        bid.message = str(child(b, "bid"), "message");
        g.bids.add(bid);
        activity(user(g.senderId), "bid_notification", name(u) + " made an offer on " + title(g), g.id, null);
        return Reply.ok(bidJson(bid));
    }

    /**
     * The sender takes a pending offer: the gig becomes active ("accepted") for that driver and the
     * other offers are not accepted. 402 when the sender has no payment method.
     */
    private Reply acceptBid(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        Bid bid = bid(g, c.pathInt("bid_id"));
        if (!status(g).equals("published") || !bid.status.equals("pending")) {
            throw fail(409, "This offer can no longer be accepted");
        }
        if (child(u.profile, "preferred_debit_account") == null) {
            throw fail(402, "Add a payment method to accept an offer");
        }
        for (Bid other : g.bids) {
            if (other.status.equals("pending")) {
                other.status = "not_accepted";
            }
        }
        bid.status = "accepted";
        g.status = "accepted";
        g.driverId = bid.driverId;
        g.updatedAt = StubHttp.now();
        activity(user(bid.driverId), "bid_acceptance", name(u) + " accepted your offer on " + title(g), g.id, null);
        return Reply.empty();
    }

    private Reply rejectBid(Call c) {
        User u = me(c);
        Gig g = ownGig(c, u);
        Bid bid = bid(g, c.pathInt("bid_id"));
        if (!bid.status.equals("pending")) {
            throw fail(409, "This offer is no longer pending");
        }
        bid.status = "rejected";
        activity(user(bid.driverId), "bid_rejected", name(u) + " declined your offer on " + title(g), g.id, null);
        return Reply.empty();
    }

    /**
     * CancelReasonBody: the driver withdraws a pending offer, or an accepted one, which puts the gig
     * back to waiting for a driver.
     */
    private Reply cancelBid(Call c) {
        User u = me(c);
        Gig g = gig(c);
        Bid bid = bid(g, c.pathInt("bid_id"));
        if (bid.driverId != u.id) {
            throw fail(403, "Not your offer");
        }
        if (bid.status.equals("accepted") && status(g).equals("accepted")) {
            bid.cancelledAfterAcceptedAt = StubHttp.now();
            g.status = "published";
            g.driverId = null;
            g.events.clear();
        } else if (!bid.status.equals("pending")) {
            throw fail(409, "This offer can no longer be cancelled");
        }
        bid.status = "cancelled";
        bid.cancellationComment = str(c.jsonObject(), "cancellation_comment");
        bid.cancellationCategory = str(c.jsonObject(), "cancellation_category");
        g.updatedAt = StubHttp.now();
        activity(user(g.senderId), "bid_cancelled", name(u) + " withdrew an offer on " + title(g), g.id, null);
        return Reply.empty();
    }

    /**
     * CancelReasonBody {cancellation_comment, cancellation_category}, by the sender or the driver.
     * The accepted offer ends with the gig: it is cancelled after acceptance, so its driver may rate
     * the sender.
     */
    private Reply cancelGig(Call c) {
        User u = me(c);
        Gig g = gig(c);
        if (g.senderId != u.id && !Integer.valueOf(u.id).equals(g.driverId)) {
            throw fail(403, "Not your gig");
        }
        if (!Arrays.asList("published", "accepted").contains(status(g))) {
            throw fail(409, "This gig can no longer be cancelled");
        }
        g.cancellationFee = cancellationFee(g);
        g.cancellationComment = str(c.jsonObject(), "cancellation_comment");
        g.status = "cancelled";
        g.events.add(obj("event_type", "gig_cancelled", "created_at", date(StubHttp.now())));
        g.updatedAt = StubHttp.now();
        for (Bid b : g.bids) {
            if (b.status.equals("pending")) {
                b.status = "not_accepted";
            } else if (b.status.equals("accepted")) {
                b.status = "cancelled";
                b.cancelledAfterAcceptedAt = StubHttp.now();
            }
        }
        User other = g.senderId == u.id ? (g.driverId == null ? null : user(g.driverId)) : user(g.senderId);
        if (other != null) {
            activity(other, "gig_cancel", title(g) + " was cancelled", g.id, null);
        }
        return Reply.empty();
    }

    private Reply cancellationFee(Call c) {
        me(c);
        return Reply.ok(obj("cancellation_fee", cancellationFee(gig(c))));
    }

    /**
     * RatingBody {"rating": {value, review}} by the sender or the driver of a delivered gig, or of a
     * gig whose accepted driver cancelled; the ratee is the other party.
     */
    private Reply rateGig(Call c) {
        User u = me(c);
        Gig g = gig(c);
        JsonObject sent = child(c.jsonObject(), "rating");
        Double value = num(sent, "value");
        if (value == null || value < 1 || value > 5) {
            throw invalid("value", "Rating must be from 1 to 5");
        }
        boolean finished = Arrays.asList("delivered", "cancelled").contains(status(g));
        List<Integer> drivers = new ArrayList<>();
        if (g.driverId != null && finished) {
            drivers.add(g.driverId);
        }
        for (Bid b : g.bids) {
            if (b.cancelledAfterAcceptedAt != null) {
                drivers.add(b.driverId);
            }
        }
        Integer ratee = null;
        if (g.senderId == u.id && !drivers.isEmpty()) {
            Double asked = num(sent, "ratee_id");
            ratee = asked != null && drivers.contains(asked.intValue()) ? asked.intValue() : drivers.get(0);
        } else if (drivers.contains(u.id)) {
            ratee = g.senderId;
        }
        if (ratee == null) {
            throw fail(403, "Nothing to rate on this gig");
        }
        for (Rating r : mRatings) {
            if (r.gigId == g.id && r.raterId == u.id && r.rateeId == ratee) {
                throw fail(409, "Already rated");
            }
        }
        Rating r = new Rating();
        r.gigId = g.id;
        r.raterId = u.id;
        r.rateeId = ratee;
        r.value = value.intValue();
        r.review = str(sent, "review");
        mRatings.add(r);
        activity(user(ratee), "rating_received", name(u) + " rated you " + r.value + " stars", g.id, null);
        checkBadges(u);
        return Reply.ok(obj("rating", ratingJson(r)));
    }

    /** Newest first, 25 a page; total_count counts them all. */
    private Reply comments(Call c) {
        Gig g = gig(c);
        List<JsonObject> comments = new ArrayList<>();
        for (int i = g.comments.size() - 1; i >= 0; i--) {
            Comment m = g.comments.get(i);
            comments.add(obj("id", m.id, "text", m.text, "sent_at", date(m.sentAt), "sender_profile", profileLite(user(m.senderId))));
        }
        return Reply.ok(obj("comments", page(comments, c.queryInt("page", 1), COMMENTS_PER_PAGE),
                "total_count", comments.size()));
    }

    /** CommentBody {text}. */
    private Reply postComment(Call c) {
        User u = me(c);
        Gig g = gig(c);
        String text = str(c.jsonObject(), "text");
        if (isBlank(text)) {
            throw invalid("text", "Comment can't be blank");
        }
        Comment m = new Comment();
        m.id = nextId();
        m.senderId = u.id;
        m.text = text;
        g.comments.add(m);
        u.commentsPosted++;
        if (g.senderId != u.id) {
            activity(user(g.senderId), "comment_notification", name(u) + " commented on " + title(g), g.id, null);
        }
        checkBadges(u);
        return Reply.empty();
    }

    /** The author, or the gig's sender, removes a comment. */
    private Reply deleteComment(Call c) {
        User u = me(c);
        Gig g = gig(c);
        int id = c.pathInt("comment_id");
        for (Comment m : g.comments) {
            if (m.id == id) {
                if (m.senderId != u.id && g.senderId != u.id) {
                    throw fail(403, "Not your comment");
                }
                g.comments.remove(m);
                return Reply.empty();
            }
        }
        throw fail(404, "Comment not found");
    }

    // =============================================================================================
    // The driver on an active gig

    /** The driver's latest location: the tracking host's, else the last event's. TrackLocationResponse. */
    private Reply track(Call c) {
        User u = me(c);
        Gig g = gig(c);
        if (g.senderId != u.id && !Integer.valueOf(u.id).equals(g.driverId)) {
            throw fail(403, "Not your gig");
        }
        TrackingServer.Fix fix = g.driverId == null ? null : mTracking.latest(g.id, g.driverId);
        if (fix != null) {
            return Reply.ok(obj("latitude", fix.latitude, "longitude", fix.longitude));
        }
        if (g.lastDriverLocation != null) {
            return Reply.ok(obj("latitude", g.lastDriverLocation[0], "longitude", g.lastDriverLocation[1]));
        }
        throw fail(404, "No location yet");
    }

    /** LocationBody {"location": {latitude, longitude}}. */
    private Reply jsonEvent(Call c, String type) {
        JsonObject location = child(c.jsonObject(), "location");
        double[] at = hasPoint(location) ? new double[]{num(location, "latitude"), num(location, "longitude")} : null;
        Gig g = driverEvent(me(c), gig(c), type, at);
        return activeGig(g);
    }

    /** Multipart location[latitude], location[longitude], image (may be left out). */
    private Reply confirmPickup(Call c) {
        User u = me(c);
        Gig g = gig(c);
        Map<String, Part> parts = c.parts();
        driverEvent(u, g, "pickup_confirmed", partLocation(parts));
        addEventImage(g, parts.get("image"), "pickup");
        return activeGig(g);
    }

    /** Multipart location, image and talrador_notes (the delivery notes). */
    private Reply addDeliveryDetails(Call c) {
        User u = me(c);
        Gig g = gig(c);
        Map<String, Part> parts = c.parts();
        driverEvent(u, g, "delivery_details_added", partLocation(parts));
        addEventImage(g, parts.get("image"), "delivery");
        if (parts.get("talrador_notes") != null) {
            g.dropoffNotes = parts.get("talrador_notes").text();
        }
        return activeGig(g);
    }

    /** Multipart location, image (the recipient's signature) and recipient_name: the gig is delivered. */
    private Reply confirmDelivery(Call c) {
        User u = me(c);
        Gig g = gig(c);
        Map<String, Part> parts = c.parts();
        driverEvent(u, g, "delivery_confirmed", partLocation(parts));
        JsonObject signature = addEventImage(g, parts.get("image"), "signature");
        if (signature != null) {
            g.recipientSignature = str(signature, "location");
        }
        return activeGig(g);
    }

    /** Multipart image and amount: a receipt the driver is paid back (an "expense" line item). */
    private Reply expenseImage(Call c) {
        User u = me(c);
        Gig g = gig(c);
        if (!Integer.valueOf(u.id).equals(g.driverId)) {
            throw fail(403, "Only the gig's driver can do this");
        }
        if (!bool(user(g.senderId).flags, "accepts_expenses")) {
            throw fail(403, "The sender does not accept expenses");
        }
        Map<String, Part> parts = c.parts();
        double amount = parts.containsKey("amount") ? Double.parseDouble(parts.get("amount").text()) : 0;
        if (parts.get("image") == null || amount <= 0) {
            throw invalid("expense", "An image and a positive amount are required");
        }
        addEventImage(g, parts.get("image"), "expense");
        lineItems(g.content).add(obj("category", "expense", "amount", round2(amount), "description", "Driver expense"));
        return activeGig(g);
    }

    // =============================================================================================
    // Trips, proximity alert, notification opt-outs

    private Reply trips(Call c) {
        JsonArray trips = new JsonArray();
        for (JsonObject t : me(c).trips) {
            trips.add(t);
        }
        return Reply.ok(obj("trips", trips));
    }

    private Reply trip(Call c) {
        return Reply.ok(byId(me(c).trips, c.pathInt("trip_id"), "Trip"));
    }

    /** Trip {category, origin, destination, alert_enabled, months}; a new trip without category is "custom". */
    private Reply createTrip(Call c) {
        User u = me(c);
        JsonObject t = tripFrom(c.jsonObject());
        t.addProperty("id", nextId());
        if (!t.has("category")) {
            t.addProperty("category", "custom");
        }
        u.trips.add(t);
        return Reply.ok(t);
    }

    private Reply updateTrip(Call c) {
        User u = me(c);
        JsonObject t = byId(u.trips, c.pathInt("trip_id"), "Trip");
        JsonObject sent = tripFrom(c.jsonObject());
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            t.add(e.getKey(), e.getValue());
        }
        return Reply.ok(t);
    }

    private Reply deleteTrip(Call c) {
        User u = me(c);
        u.trips.remove(byId(u.trips, c.pathInt("trip_id"), "Trip"));
        return Reply.empty();
    }

    private Reply proximityAlerts(Call c) {
        User u = me(c);
        return Reply.ok(obj("proximity_alerts", u.proximityAlert == null ? list() : list(u.proximityAlert)));
    }

    /** ProximityAlertBody {"proximity_alert": {address, sizes, categories}}: replaces the profile's alert. */
    private Reply saveProximityAlert(Call c) {
        User u = me(c);
        JsonObject sent = child(c.jsonObject(), "proximity_alert");
        if (sent == null || !hasPoint(child(sent, "address"))) {
            throw invalid("address", "Address can't be blank");
        }
        JsonObject alert = obj("id", u.proximityAlert == null ? nextId() : u.proximityAlert.get("id").getAsInt(),
                "address", sent.get("address"),
                "sizes", sent.has("sizes") ? sent.get("sizes") : list(),
                "categories", sent.has("categories") ? sent.get("categories") : list());
        u.proximityAlert = alert;
        return Reply.ok(obj("proximity_alerts", list(alert), "proximity_alert", alert));
    }

    private Reply optOuts(Call c) {
        JsonArray optOuts = new JsonArray();
        for (JsonObject o : me(c).optOuts) {
            optOuts.add(o);
        }
        return Reply.ok(obj("notification_opt_outs", optOuts));
    }

    /** NotificationPreference {type, category}; the same pair twice gives back the first. */
    private Reply createOptOut(Call c) {
        User u = me(c);
        JsonObject b = c.jsonObject();
        String type = str(b, "type");
        String category = str(b, "category");
        if (isBlank(type) || isBlank(category)) {
            throw invalid("notification_opt_out", "Type and category are required");
        }
        for (JsonObject o : u.optOuts) {
            if (type.equals(str(o, "type")) && category.equals(str(o, "category"))) {
                return Reply.ok(o);
            }
        }
        JsonObject optOut = obj("id", nextId(), "type", type, "category", category);
        u.optOuts.add(optOut);
        return Reply.ok(optOut);
    }

    private Reply deleteOptOut(Call c) {
        User u = me(c);
        int id = c.pathInt("opt_out_id");
        if (!u.optOuts.removeIf(o -> o.get("id").getAsInt() == id)) {
            throw fail(404, "Opt-out not found");
        }
        return Reply.empty();
    }

    // =============================================================================================
    // Device, promotions, files

    /** RegisterDeviceBody {"device": {token, kind}}, answered with the same body. */
    private Reply registerDevice(Call c) {
        User u = me(c);
        JsonObject device = child(c.jsonObject(), "device");
        if (device == null || isBlank(str(device, "token"))) {
            throw invalid("token", "Token can't be blank");
        }
        mDevices.removeIf(d -> str(d, "token").equals(str(device, "token")));
        mDevices.add(obj("token", str(device, "token"), "kind", str(device, "kind"), "profile_id", u.id));
        return Reply.ok(obj("device", device));
    }

    /** CheckInDeviceBody {"check_in": {app_version, os_version, platform}}: 426 below the minimum version. */
    private Reply checkIn(Call c) {
        JsonObject checkIn = child(c.jsonObject(), "check_in");
        User u = sessionUser(c);
        mCheckIns.add(obj("check_in", checkIn, "profile_id", u == null ? null : u.id, "at", date(StubHttp.now())));
        Double version = num(checkIn, "app_version");
        if (version == null || version < mMinAppVersion) {
            throw fail(426, "This version of the app is no longer supported");
        }
        return Reply.empty();
    }

    /** ReferredAgentBody {"referred_agent": e-mail}: {"credit_status": 0 given, 1 refused, 2 already posted a gig}. */
    private Reply referralCredits(Call c) {
        User u = me(c);
        int status = 0;
        if (u.referralAsked || !u.email.equalsIgnoreCase(String.valueOf(str(c.jsonObject(), "referred_agent")))) {
            status = 1;
        } else if (mGigs.values().stream().anyMatch(g -> g.senderId == u.id)) {
            status = 2;
        }
        u.referralAsked = true;
        return Reply.ok(obj("credit_status", status));
    }

    private Reply promotions(Call c) {
        JsonArray promotions = new JsonArray();
        for (JsonObject p : mPromotions) {
            promotions.add(merge(p.deepCopy(), obj("image_url", baseUrl() + "/files/art-promotion-" + p.get("id").getAsInt() + ".png")));
        }
        return Reply.ok(obj("promotions", promotions));
    }

    /** Uploaded files, and art-*.png: a plain placeholder square for the seed's badge and promotion art. */
    private Reply file(Call c) throws IOException {
        String name = c.path("name");
        if (mFiles.containsKey(name)) {
            return Reply.bytes(mFiles.get(name), mFileTypes.get(name));
        }
        if (name.startsWith("art-") && name.endsWith(".png")) {
            return Reply.bytes(placeholderPng(), "image/png");
        }
        throw fail(404, "File not found");
    }

    // =============================================================================================
    // Gig rules

    /** The sender's GigDetail fields, nulls left out. */
    private static JsonObject content(JsonObject sent) {
        JsonObject content = new JsonObject();
        for (String key : CONTENT_KEYS) {
            JsonElement value = sent.get(key);
            if (value != null && !value.isJsonNull()) {
                content.add(key, value.deepCopy());
            }
        }
        return content;
    }

    private static void validate(JsonObject content) {
        if (!hasPoint(child(content, "pickup_location"))) {
            throw invalid("pickup_location", "Pickup location can't be blank");
        }
        if (!hasPoint(child(content, "delivery_location"))) {
            throw invalid("delivery_location", "Delivery location can't be blank");
        }
        if (!SIZE_FACTOR.containsKey(str(content, "size"))) {
            throw invalid("size", "Size is not included in the list");
        }
        String deadline = str(content, "delivery_deadline");
        if (!isBlank(deadline)) {
            try {
                if (StubHttp.parseDate(deadline).isBefore(StubHttp.now())) {
                    throw invalid("delivery_deadline", "Delivery deadline must be in the future");
                }
            } catch (java.time.format.DateTimeParseException e) {
                throw invalid("delivery_deadline", "Delivery deadline is not a date");
            }
        }
    }

    /** A published gig whose delivery deadline passed is expired. */
    private static String status(Gig g) {
        String deadline = str(g.content, "delivery_deadline");
        if (g.status.equals("published") && !isBlank(deadline)) {
            try {
                if (StubHttp.parseDate(deadline).isBefore(StubHttp.now())) {
                    g.status = "expired";
                }
            } catch (java.time.format.DateTimeParseException ignored) {
                // validated on the way in
            }
        }
        return g.status;
    }

    /** {miles, driver fee, booking fee, insurance fee, insured value, incidentals, expenses, total}. */
    private static double[] quote(JsonObject content) {
        JsonObject p = child(content, "pickup_location");
        JsonObject d = child(content, "delivery_location");
        double miles = hasPoint(p) && hasPoint(d)
                ? Geo.miles(num(p, "latitude"), num(p, "longitude"), num(d, "latitude"), num(d, "longitude")) : 0;
        double driverFee = round2((BASE_FEE + PER_MILE * miles) * SIZE_FACTOR.getOrDefault(str(content, "size"), 1.0));
        double bookingFee = round2(BOOKING_RATE * driverFee);
        boolean declined = bool(content, "decline_insurance");
        double declared = num(content, "declared_value") == null ? 0 : num(content, "declared_value");
        double insuranceFee = declined ? 0 : round2(INSURANCE_RATE * Math.max(0, declared - FREE_INSURED_VALUE));
        double insured = declined ? 0 : Math.max(FREE_INSURED_VALUE, declared);
        double incidentals = 0;
        double expenses = 0;
        for (JsonElement item : lineItems(content)) {
            String category = str(item.getAsJsonObject(), "category");
            Double amount = num(item.getAsJsonObject(), "amount");
            if ("incidentals".equals(category) && amount != null) {
                incidentals += amount;
            } else if ("expense".equals(category) && amount != null) {
                expenses += amount;
            }
        }
        double total = round2(driverFee + bookingFee + insuranceFee + incidentals + expenses);
        return new double[]{Math.round(miles * 10) / 10.0, driverFee, bookingFee, insuranceFee, insured,
                round2(incidentals), round2(expenses), total};
    }

    private static double cancellationFee(Gig g) {
        return g.driverId == null ? 0 : round2(CANCELLATION_RATE * quote(g.content)[7]);
    }

    private static JsonArray lineItems(JsonObject content) {
        JsonObject pricing = child(content, "pricing");
        if (pricing == null) {
            pricing = new JsonObject();
            content.add("pricing", pricing);
        }
        if (!pricing.has("line_items") || !pricing.get("line_items").isJsonArray()) {
            pricing.add("line_items", new JsonArray());
        }
        return pricing.getAsJsonArray("line_items");
    }

    /** Appends the driver's event if it is the gig's next step; returns the gig. */
    private Gig driverEvent(User u, Gig g, String type, double[] location) {
        if (!Integer.valueOf(u.id).equals(g.driverId)) {
            throw fail(403, "Only the gig's driver can do this");
        }
        boolean details = type.equals("delivery_details_added");
        if (!status(g).equals("accepted") && !(details && g.status.equals("delivered"))) {
            throw fail(409, "The gig is not active");
        }
        int last = -1;
        boolean pickedUp = false;
        for (JsonObject e : g.events) {
            String done = str(e, "event_type");
            pickedUp |= done.equals("pickup_confirmed");
            if (!done.equals("delivery_details_added")
                    && !(type.equals("pickup_confirmed") && done.equals("talrador_on_way_to_delivery"))) {
                last = Math.max(last, EVENT_ORDER.indexOf(done));
            }
        }
        if ((details || type.equals("delivery_confirmed")) && !pickedUp) {
            throw fail(409, "The package has not been picked up");
        }
        if (!details && EVENT_ORDER.indexOf(type) <= last) {
            throw fail(409, type + " comes too late: " + EVENT_ORDER.get(last) + " is done");
        }
        g.events.add(obj("event_type", type, "created_at", date(StubHttp.now())));
        g.updatedAt = StubHttp.now();
        if (location != null) {
            g.lastDriverLocation = location;
        }
        User sender = user(g.senderId);
        if (type.equals("delivery_confirmed")) {
            g.status = "delivered";
            activity(sender, "gig_state_transition", title(g) + " was delivered", g.id, null);
            checkBadges(u);
        } else {
            activity(sender, "gig_event", title(g) + ": " + type.replace('_', ' '), g.id, null);
        }
        return g;
    }

    private JsonObject addEventImage(Gig g, Part file, String type) {
        if (file == null) {
            return null;
        }
        JsonObject image = obj("id", nextId(), "location", storeFile(file), "type", type);
        g.images.add(image);
        return image;
    }

    /** GigEventsResponse. */
    private static Reply activeGig(Gig g) {
        return Reply.ok(obj("active_gig", obj("events", g.events, "images", g.images,
                "pickup_notes", str(g.content, "pickup_notes"), "dropoff_notes", g.dropoffNotes)));
    }

    private List<Gig> gigsInBox(JsonObject box) {
        JsonObject ne = child(box, "northeast");
        JsonObject sw = child(box, "southwest");
        if (!hasPoint(ne) || !hasPoint(sw)) {
            throw invalid("bounding_box", "Bounding box can't be blank");
        }
        List<Gig> found = new ArrayList<>();
        for (Gig g : mGigs.values()) {
            JsonObject p = child(g.content, "pickup_location");
            double lat = num(p, "latitude"), lng = num(p, "longitude");
            double west = num(sw, "longitude"), east = num(ne, "longitude");
            boolean inLng = west <= east ? lng >= west && lng <= east : lng >= west || lng <= east;
            if (status(g).equals("published") && inLng && lat >= num(sw, "latitude") && lat <= num(ne, "latitude")) {
                found.add(g);
            }
        }
        return found;
    }

    // =============================================================================================
    // JSON views

    /** GigLite. */
    private static JsonObject gigLite(Gig g) {
        JsonObject p = child(g.content, "pickup_location");
        JsonObject d = child(g.content, "delivery_location");
        return obj("id", g.id, "location", p,
                "bearing", Math.round(Geo.bearing(num(p, "latitude"), num(p, "longitude"), num(d, "latitude"), num(d, "longitude")) * 10) / 10.0,
                "total_distance", quote(g.content)[0], "geohash", geohash(g));
    }

    /** GigSummary. */
    private JsonObject gigSummary(Gig g) {
        return gigSummary(g, false);
    }

    /** GigSummary; has_bids goes to the gig's sender only (the app opens its manager view for a gig that has it). */
    private JsonObject gigSummary(Gig g, boolean forSender) {
        JsonObject o = gigLite(g);
        copy(g.content, o, "title", "size", "category", "pickup_location", "delivery_location", "pickup_time",
                "delivery_deadline", "decline_insurance");
        double[] q = quote(g.content);
        JsonObject p = child(g.content, "pickup_location");
        JsonObject d = child(g.content, "delivery_location");
        boolean hasBids = false;
        for (Bid b : g.bids) {
            hasBids |= b.status.equals("pending");
        }
        List<JsonObject> publish = imagesOfType(g, "publish");
        JsonObject last = g.events.isEmpty() ? null : g.events.get(g.events.size() - 1);
        return merge(o, obj(
                "sender", profileLite(user(g.senderId)),
                "talrador", g.driverId == null ? null : profileLite(user(g.driverId)),
                "status", status(g),
                "cancellation_fee", g.cancellationFee,
                "cancellation_comment", g.cancellationComment,
                "pricing", obj("amount_paid_to_talrador", round2(q[1] + q[5] + q[6]), "delivery_fee", q[1],
                        "safety_fee", q[2], "insurance_fee", q[3], "total_price", q[7], "incidentals", q[5],
                        "line_items", lineItems(g.content.deepCopy())),
                "created_at", date(g.createdAt),
                "updated_at", date(g.updatedAt),
                "driver_notes", g.dropoffNotes == null ? null : obj("delivery_notes", g.dropoffNotes),
                "route", Geo.encodePolyline(Geo.route(num(p, "latitude"), num(p, "longitude"), num(d, "latitude"), num(d, "longitude"))),
                "has_bids", forSender ? hasBids : null,
                "events", g.events,
                "images", g.images,
                "image_url", publish.isEmpty() ? null : str(publish.get(0), "location"),
                "last_event", last == null ? null : str(last, "event_type")));
    }

    /** GigDetail; the sender sees every offer, a driver only their own. */
    private JsonObject gigDetail(Gig g, User viewer) {
        JsonObject o = gigSummary(g, viewer != null && viewer.id == g.senderId);
        copy(g.content, o, "description", "pickup_agent", "delivery_agent", "delivery_confirmation_required",
                "delivery_photo_required", "declared_value", "pickup_notes", "promotion_id", "items");
        // A contact of kind "profile" is sent as its profile id; the gig carries that profile's name and phone.
        for (String key : new String[] {"pickup_agent", "delivery_agent"}) {
            JsonObject contact = child(o, key);
            User u = "profile".equals(str(contact, "kind")) && num(contact, "profile_id") != null
                    ? mUsers.get(num(contact, "profile_id").intValue()) : null;
            if (u != null) {
                String name = (Objects.toString(str(u.profile, "first_name"), "") + " " + Objects.toString(str(u.profile, "last_name"), "")).trim();
                o.add(key, merge(contact.deepCopy(), obj("name", name, "phone", str(u.profile, "phone"), "email", u.email,
                        "avatar_url", avatarUrl(u))));
            }
        }
        JsonArray bids = new JsonArray();
        JsonObject accepted = null;
        for (Bid b : g.bids) {
            if (viewer != null && (viewer.id == g.senderId || viewer.id == b.driverId)) {
                bids.add(bidJson(b));
            }
            if (b.status.equals("accepted")) {
                accepted = bidJson(b);
            }
        }
        JsonArray ratings = new JsonArray();
        for (Rating r : mRatings) {
            if (r.gigId == g.id) {
                ratings.add(ratingJson(r));
            }
        }
        return merge(o, obj("insured_value", quote(g.content)[4], "recipient_signature", g.recipientSignature,
                "accepted_bid", accepted, "bids", bids, "ratings", ratings));
    }

    private JsonObject bidJson(Bid b) {
        return obj("id", b.id, "gig_id", b.gigId, "message", b.message, "talrador", profileLite(user(b.driverId)),
                "vehicle", b.vehicle, "status", b.status, "created_at", date(b.createdAt),
                "cancellation_comment", b.cancellationComment, "cancellation_category", b.cancellationCategory,
                "cancelled_after_accepted_at", b.cancelledAfterAcceptedAt == null ? null : date(b.cancelledAfterAcceptedAt));
    }

    private JsonObject ratingJson(Rating r) {
        return obj("rater_id", r.raterId, "ratee_id", r.rateeId, "rater", profileLite(user(r.raterId)),
                "value", r.value, "review", r.review, "created_at", date(r.createdAt));
    }

    /** ProfileLite. */
    private JsonObject profileLite(User u) {
        JsonObject o = obj("id", u.id);
        copy(u.profile, o, "preferred_name", "first_name", "last_name", "middle_name", "biography", "phone");
        o.addProperty("has_avatar", str(u.profile, "avatar_url") != null);
        o.addProperty("avatar_url", avatarUrl(u));
        int count = 0;
        double sum = 0;
        for (Rating r : mRatings) {
            if (r.rateeId == u.id) {
                count++;
                sum += r.value;
            }
        }
        JsonArray badges = new JsonArray();
        for (JsonObject badge : mBadges) {
            badges.add(badgeJson(badge, u));
        }
        return merge(o, obj("average_rating", count == 0 ? null : Math.round(sum / count * 100) / 100.0,
                "rating_count", count, "badges", badges, "vehicles", u.vehicles,
                "social_id", u.socialId, "social_type", u.socialType, "email", u.email));
    }

    /**
     * Without a photo the URL is a default avatar (the app tells it by "default_avatar"); seed art
     * names are files of this server.
     */
    private String avatarUrl(User u) {
        String avatar = str(u.profile, "avatar_url");
        return avatar == null ? baseUrl() + "/files/art-default_avatar.png"
                : avatar.startsWith("http") ? avatar : baseUrl() + "/files/" + avatar;
    }

    /** Profile: the caller's own. */
    private JsonObject profileFull(User u) {
        JsonObject o = profileLite(u);
        copy(u.profile, o, "can_create_gigs", "can_bid_on_gigs", "has_ssn", "date_of_birth", "preferred_address",
                "drivers_license", "preferred_bank_account", "phone_number_verified", "preferred_debit_account",
                "ach_verified");
        String first = str(u.profile, "first_name");
        String last = str(u.profile, "last_name");
        return merge(o, obj("last_rating", lastRating(u),
                "tos_update_required", version(u.terms.get("general")) < version(mGeneralTermsVersion),
                "guid", u.guid,
                "badge_ids", badgeIds(u),
                "member_since", date(u.memberSince),
                "initials", (isBlank(first) ? "" : first.substring(0, 1)) + (isBlank(last) ? "" : last.substring(0, 1))));
    }

    private JsonObject lastRating(User u) {
        for (int i = mRatings.size() - 1; i >= 0; i--) {
            if (mRatings.get(i).rateeId == u.id) {
                return ratingJson(mRatings.get(i));
            }
        }
        return null;
    }

    /** Badge with this profile's progress on its metric (0 without a profile). */
    private JsonObject badgeJson(JsonObject badge, User u) {
        String art = baseUrl() + "/files/art-badge-" + badge.get("id").getAsInt() + ".png";
        int percent = u == null ? 0 : (int) Math.min(100, metric(u, str(badge, "metric")) * 100L / badge.get("target").getAsInt());
        return obj("id", badge.get("id"), "type", badge.get("type"), "name", badge.get("name"),
                "description", badge.get("description"), "image_url", art, "outline_url", art, "thumbnail_url", art,
                "level", badge.get("level"), "percent_complete", percent);
    }

    private JsonArray badgeIds(User u) {
        JsonArray ids = new JsonArray();
        for (JsonObject badge : mBadges) {
            if (metric(u, str(badge, "metric")) >= badge.get("target").getAsInt()) {
                ids.add(badge.get("id"));
            }
        }
        return ids;
    }

    private int metric(User u, String metric) {
        int n = 0;
        switch (metric) {
            case "gigs_sent":
                for (Gig g : mGigs.values()) {
                    n += g.senderId == u.id ? 1 : 0;
                }
                return n;
            case "gigs_delivered":
                for (Gig g : mGigs.values()) {
                    n += Integer.valueOf(u.id).equals(g.driverId) && g.status.equals("delivered") ? 1 : 0;
                }
                return n;
            case "ratings_given":
                for (Rating r : mRatings) {
                    n += r.raterId == u.id ? 1 : 0;
                }
                return n;
            case "comments_posted":
                return u.commentsPosted;
            default:
                return 0;
        }
    }

    /** A badge newly earned goes to the profile's activity feed. */
    private void checkBadges(User u) {
        for (JsonObject badge : mBadges) {
            int id = badge.get("id").getAsInt();
            if (metric(u, str(badge, "metric")) >= badge.get("target").getAsInt() && u.earnedBadges.add(id)) {
                activity(u, "badge_notification", "You earned the " + str(badge, "name") + " badge", null, id);
            }
        }
    }

    /** Notification, newest first in the profile's activity feed. */
    private void activity(User u, String eventType, String text, Integer gigId, Integer badgeId) {
        u.activities.add(0, obj("id", String.valueOf(nextId()), "created_at", date(StubHttp.now()), "text", text,
                "event_type", eventType, "gig_id", gigId, "badge_id", badgeId));
    }

    private JsonObject termsJson(User u) {
        JsonArray terms = new JsonArray();
        for (Map.Entry<String, String> t : u.terms.entrySet()) {
            terms.add(obj("category", t.getKey(), "version", t.getValue()));
        }
        return obj("terms", terms);
    }

    /** NamedLocation from a gazetteer place. */
    private static JsonObject namedLocation(Gazetteer.Place p) {
        return obj("friendly_name", p.name.isEmpty() ? null : p.name, "street", p.street(), "city", p.city,
                "state", p.state, "zip", p.zip, "latitude", p.lat, "longitude", p.lng);
    }

    // =============================================================================================
    // Lookups and small helpers

    private User sessionUser(Call c) {
        Integer id = mSessions.get(c.header("Session-Token"));
        return id == null ? null : mUsers.get(id);
    }

    /** The caller, from the Session-Token header; 401 without a valid one. */
    private User me(Call c) {
        User u = sessionUser(c);
        if (u == null) {
            throw fail(401, "Your session has expired, please log in again");
        }
        return u;
    }

    private User user(int id) {
        User u = mUsers.get(id);
        if (u == null) {
            throw fail(404, "Profile not found");
        }
        return u;
    }

    private User userByEmail(String email) {
        for (User u : mUsers.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(String.valueOf(email).trim())) {
                return u;
            }
        }
        return null;
    }

    private Gig gig(Call c) {
        Gig g = mGigs.get(c.pathInt("gig_id"));
        if (g == null) {
            throw fail(404, "Gig not found");
        }
        return g;
    }

    /** The gig, which the caller must have posted (403 otherwise). */
    private Gig ownGig(Call c, User u) {
        Gig g = gig(c);
        if (g.senderId != u.id) {
            throw fail(403, "Only the gig's sender can do this");
        }
        return g;
    }

    private static boolean involvesDriver(Gig g, User u) {
        for (Bid b : g.bids) {
            if (b.driverId == u.id) {
                return true;
            }
        }
        return Integer.valueOf(u.id).equals(g.driverId);
    }

    private static Bid bid(Gig g, int id) {
        for (Bid b : g.bids) {
            if (b.id == id) {
                return b;
            }
        }
        throw fail(404, "Offer not found");
    }

    /** The record with this id in the list; a 404 "<what> not found" otherwise. */
    private static JsonObject byId(List<JsonObject> records, int id, String what) {
        for (JsonObject record : records) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        throw fail(404, what + " not found");
    }

    private static List<JsonObject> imagesOfType(Gig g, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject image : g.images) {
            if (type.equals(str(image, "type"))) {
                found.add(image);
            }
        }
        return found;
    }

    private static JsonObject tripFrom(JsonObject sent) {
        JsonObject t = new JsonObject();
        copy(sent, t, "category", "origin", "destination", "alert_enabled", "months");
        return t;
    }

    private List<Gig> newestFirst() {
        List<Gig> gigs = new ArrayList<>(mGigs.values());
        java.util.Collections.reverse(gigs);
        return gigs;
    }

    private static JsonArray page(List<JsonObject> all, int page, int per) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * per);
        for (int i = from; i < Math.min(all.size(), from + per); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray pageArray(List<JsonObject> all, Call c) {
        return page(all, c.queryInt("page", 1), c.queryInt("per", 25));
    }

    private static StubHttp.Failure bidRefused(int status, String text) {
        return new Failure(status, obj("errors", obj("gig", list(text))));
    }

    private static String geohash(Gig g) {
        JsonObject p = child(g.content, "pickup_location");
        return Geo.geohash(num(p, "latitude"), num(p, "longitude"), 8);
    }

    private static double[] partLocation(Map<String, Part> parts) {
        Part lat = parts.get("location[latitude]");
        Part lng = parts.get("location[longitude]");
        return lat == null || lng == null ? null : new double[]{Double.parseDouble(lat.text()), Double.parseDouble(lng.text())};
    }

    private static boolean hasPoint(JsonObject o) {
        return num(o, "latitude") != null && num(o, "longitude") != null;
    }

    private String title(Gig g) {
        String title = str(g.content, "title");
        return isBlank(title) ? "gig " + g.id : title;
    }

    private static String name(User u) {
        String name = str(u.profile, "preferred_name");
        return isBlank(name) ? String.valueOf(str(u.profile, "first_name")) : name;
    }

    private String newSession(User u) {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, u.id);
        return token;
    }

    private boolean resetCodeExpired(User u) {
        return u.resetCodeAt.plus(RESET_CODE_LIFETIME).isBefore(StubHttp.now());
    }

    /** The app's rule (TalradorPasswordUtils): eight characters or more, a letter and a digit. */
    private static void checkPassword(String password, String field) {
        if (password == null || password.length() < 8) {
            throw invalid(field, "Password must be at least 8 characters");
        }
        if (!password.matches(".*\\p{L}.*")) {
            throw invalid(field, "Password must contain a letter");
        }
        if (!password.matches(".*\\d.*")) {
            throw invalid(field, "Password must contain a digit");
        }
    }

    private void sendPhoneCode(User u) {
        u.phoneCode = String.format("%04d", mRandom.nextInt(10_000));
        mOutbox.put(str(u.profile, "phone"), u.phoneCode);
    }

    /** Two deposits under a dollar, as the bank statement would show them. */
    private void makeDeposits(User u, int accountId) {
        // The two micro-deposits exist as soon as the account is saved and can be read at once
        // through lastMessageTo. Real ACH micro-deposits reach the account holder's bank only
        // after one or more business days.
        double[] deposits = {(1 + mRandom.nextInt(99)) / 100.0, (1 + mRandom.nextInt(99)) / 100.0};
        Arrays.sort(deposits);
        u.deposits.put(accountId, deposits);
        mOutbox.put("bank account " + accountId, deposits[0] + "," + deposits[1]);
    }

    /** Checks the card (Luhn, month, year not past) and makes it the preferred debit account. */
    private JsonObject addCreditCard(User u, JsonObject sent) {
        String number = digits(str(sent, "account_number"));
        int sum = 0;
        // The card is judged only by the Luhn digit, a length of 13 or more and an expiry that is
        // not past. No card network or issuer is asked, so any number that passes Luhn is accepted
        // as a payment method, with no authorization.
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        if (number.length() < 13 || sum % 10 != 0) {
            throw invalid("account_number", "Card number is invalid");
        }
        String month = digits(str(sent, "expiration_month"));
        String year = digits(str(sent, "expiration_year"));
        int m = month.isEmpty() ? 0 : Integer.parseInt(month);
        int y = year.isEmpty() ? 0 : Integer.parseInt(year);
        y = y < 100 ? 2000 + y : y;
        java.time.YearMonth now = java.time.YearMonth.from(StubHttp.now().atZone(java.time.ZoneOffset.UTC));
        if (m < 1 || m > 12 || java.time.YearMonth.of(y, m).isBefore(now)) {
            throw invalid("expiration_date", "Card has expired or the date is invalid");
        }
        String type = number.startsWith("4") ? "visa" : number.matches("5[1-5].*|2[2-7].*") ? "mastercard"
                : number.matches("3[47].*") ? "amex" : number.matches("6(011|5).*") ? "discover" : "unknown";
        JsonObject card = obj("card_type", type, "id", nextId(), "last_digits", number.substring(number.length() - 4),
                "expiration_month", str(sent, "expiration_month"), "expiration_year", str(sent, "expiration_year"),
                "status", "active");
        JsonObject debit = card.deepCopy();
        debit.addProperty("account_type", "credit_card");
        u.profile.add("preferred_debit_account", debit);
        u.profile.addProperty("can_create_gigs", true);
        return card;
    }

    private String storeFile(Part part) {
        String type = part.contentType == null ? "application/octet-stream" : part.contentType;
        String extension = part.filename != null && part.filename.contains(".")
                ? part.filename.substring(part.filename.lastIndexOf('.')) : type.startsWith("image/") ? "." + type.substring(6) : "";
        String name = nextId() + extension.toLowerCase(Locale.US);
        mFiles.put(name, part.bytes);
        mFileTypes.put(name, type);
        return baseUrl() + "/files/" + name;
    }

    private byte[] placeholderPng() throws IOException {
        if (mPlaceholderPng == null) {
            BufferedImage square = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    square.setRGB(x, y, new Color(0x2E, 0x7D, 0x32).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(square, "png", out);
            mPlaceholderPng = out.toByteArray();
        }
        return mPlaceholderPng;
    }

    private int nextId() {
        return mNextId++;
    }

    private void addUser(User u) {
        u.id = nextId();
        mUsers.put(u.id, u);
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            JsonElement value = from == null ? null : from.get(key);
            if (value != null && !value.isJsonNull()) {
                to.add(key, value);
            }
        }
    }

    private static JsonObject merge(JsonObject into, JsonObject more) {
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    private static JsonElement el(Object value) {
        return StubHttp.el(value);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static float version(String v) {
        try {
            return v == null ? 0 : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String mask(String number) {
        int shown = Math.max(0, number.length() - 4);
        return String.join("", java.util.Collections.nCopies(shown, "*")) + number.substring(shown);
    }

    // =============================================================================================
    // Seed

    private void seed() throws IOException {
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("api-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        mGeneralTermsVersion = str(seed, "general_terms_version");
        mMinAppVersion = seed.get("min_app_version").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.email = str(s, "email");
            u.password = str(s, "password");
            u.socialType = str(s, "social_type");
            u.socialId = str(s, "social_id");
            u.profile = child(s, "profile").deepCopy();
            if (child(s, "flags") != null) {
                u.flags = child(s, "flags").deepCopy();
            }
            for (Map.Entry<String, JsonElement> t : child(s, "terms").entrySet()) {
                u.terms.put(t.getKey(), t.getValue().getAsString());
            }
            addUser(u);
            for (JsonElement v : s.has("vehicles") ? s.getAsJsonArray("vehicles") : new JsonArray()) {
                JsonObject vehicle = v.getAsJsonObject().deepCopy();
                vehicle.addProperty("id", nextId());
                u.vehicles.add(vehicle);
            }
            for (JsonElement b : s.has("bank_accounts") ? s.getAsJsonArray("bank_accounts") : new JsonArray()) {
                JsonObject account = obj("id", nextId(), "account_number", mask(str(b.getAsJsonObject(), "account_number")),
                        "routing_number", str(b.getAsJsonObject(), "routing_number"));
                u.bankAccounts.add(account);
                u.profile.add("preferred_bank_account", account);
            }
            for (JsonElement card : s.has("credit_cards") ? s.getAsJsonArray("credit_cards") : new JsonArray()) {
                addCreditCard(u, card.getAsJsonObject());
            }
        }
        for (JsonElement b : seed.getAsJsonArray("badges")) {
            mBadges.add(b.getAsJsonObject());
        }
        mDefaultTemplate = child(seed, "gig_template");
        for (JsonElement t : seed.getAsJsonArray("gig_templates")) {
            mTemplates.add(t.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("promotions")) {
            JsonObject promotion = p.getAsJsonObject().deepCopy();
            mPromotions.add(promotion);
        }
        // Posted gigs, as POST /gigs takes them; the deadline is set "deadline_in_hours" from now.
        for (JsonElement e : seed.getAsJsonArray("gigs")) {
            JsonObject sent = e.getAsJsonObject().deepCopy();
            sent.addProperty("delivery_deadline", date(StubHttp.now().plus(Duration.ofHours(sent.get("deadline_in_hours").getAsLong()))
                    .truncatedTo(ChronoUnit.MINUTES)));
            postGig(userByEmail(str(sent, "sender")), sent);
        }
    }
}
