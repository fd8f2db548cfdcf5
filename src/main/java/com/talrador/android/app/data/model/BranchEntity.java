package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Keys/values of a Branch link, parsed from the Branch parameters.
 */
@Instrumented
public class BranchEntity implements Serializable {

    /**
     * The BranchSdk destination we should take a Talrador user to.
     */
    public enum LinkDestination {
        @SerializedName("my_profile")
        MY_PROFILE,

        @SerializedName("invite_friends")
        INVITE_FRIENDS,

        @SerializedName("promo_code")
        PROMO_CODE,

        @SerializedName("gig_detail")
        GIG_DETAIL,

        @SerializedName("browse_gigs")
        BROWSE_GIGS,

        @SerializedName("activity_tab")
        ACTIVITY_TAB,

        @SerializedName("create_gig")
        CREATE_GIG,

        @SerializedName("gig_estimator")
        GIG_ESTIMATOR,

        @SerializedName("notification_preferences")
        NOTIFICATIONS_PREFERENCES,

        @SerializedName("promotions")
        PROMOTIONS,

        @SerializedName("faqs")
        FAQS,

        @SerializedName("redeem_promo_code")
        REDEEM_PROMO_CODE,

        /**
         * Has no serialized name, so it serves only as the in-code default and fallback.
         */
        NONE
    }

    /**
     * The origin source from which a link is created.
     */
    public enum CreationSource {
        @SerializedName("API")
        API,

        @SerializedName("Dashboard")
        DASHBOARD,

        @SerializedName("SDK")
        SDK,

        @SerializedName("iOS SDK")
        IOS_SDK,

        @SerializedName("Android SDK")
        ANDROID_SDK,

        @SerializedName("Web SDK")
        WEB_SDK,
    }

    /**
     * The referral type of the link.
     */
    public enum ReferralType {
        @SerializedName("agent_onboarding")
        AGENT_ONBOARDING,

        @SerializedName("agent_onboarding_share_gig")
        AGENT_ONBOARDING_SHARE_GIG,

        /**
         * Has no serialized name. A missing or unknown referral_type still yields null, not NONE.
         */
        NONE
    }

    /**
     * An easy to swallow enum for BranchIo's string param.
     */
    @SerializedName("~creation_source")
    private CreationSource mCreationSource;

    /**
     * The avatar photo of our referrer (Talrador user who sent a talrador their link).
     */
    @SerializedName("avatar_url")
    private String mAvatarUrl;

    /**
     * The BranchIo identity id.
     */
    @SerializedName("$identity_id")
    private long mBranchId;

    /**
     * Used mostly for referring links you (the developer) create from the
     * Branch Dashboard, and refers to the channel (like 'facebook') that
     * the link was shared to.
     */
    @SerializedName("~channel")
    private String mMarketingChannel = "";

    @SerializedName("+clicked_branch_link")
    private boolean mClickedBranchLink;

    /**
     * Marketing title of the link.
     */
    @SerializedName("$marketing_title")
    private String mMarketingTitle = "";

    /**
     * Referral link query value to 'act' upon.
     */
    @SerializedName("~feature")
    private String mFeature;

    /**
     * Source of the link.
     */
    @SerializedName("source")
    private String mSource;

    @SerializedName("$one_time_use")
    private boolean mOneTimeUse;

    /**
     * Used for Branch tracking and analytics to determine whether a link is for
     * marketing purposes.
     */
    @SerializedName("~marketing")
    private boolean mMarketing;

    @SerializedName("gig_id")
    private Integer mGigId;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    /**
     * Unique id used to connect this link to the given user/entity.
     */
    @SerializedName("referrer_guid")
    private String mReferrerGUID = "";

    @SerializedName("~referring_link")
    private String mReferringLink;

    /**
     * Open graph title of the link.
     */
    @SerializedName("$og_title")
    private String mOg_Title;

    /**
     * Open graph description of the link.
     */
    @SerializedName("$og_description")
    private String mOg_description;

    @SerializedName("$og_image_url")
    private String mOg_ImageUrl;

    /**
     * Referral values.
     */
    @SerializedName("referral_type")
    private ReferralType mReferralType;

    @SerializedName("referrer")
    private Referrer mReferrer;

    @SerializedName("referee")
    private Referee mReferee;

    /**
     * First time a user has opened the link/downloaded our application.
     */
    @SerializedName("+is_first_session")
    private boolean mFirstSession;

    /**
     * Promo code.
     */
    @SerializedName("code")
    private String mPromoCode;


    /**
     * Screen the link should open.
     */
    @SerializedName("link_destination")
    private LinkDestination mLinkDestination = LinkDestination.NONE;


    /*
     * Error handling.
     */

    @SerializedName("error_message")
    private String mError;

    @SerializedName("promotion_id")
    private Integer mPromotionId;


    /**
     * The default constructor runs before Gson fills fields, so these "" defaults hold when a key
     * is absent. An explicit JSON null still overwrites them.
     */
    @SerializedName("ad_name")
    private String mMarketingAdName = "";

    @SerializedName("~campaign")
    private String mMarketingCampaign = "";

    /**
     * Gets the internal guid for the entity the link is to.
     */
    public String getReferrerGUID() {
        return mReferrerGUID;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public String getAdName() {
        return mMarketingAdName;
    }

    public String getMarketingTitle() {
        return mMarketingTitle;
    }

    public String getMarketingCampaign() {
        return mMarketingCampaign;
    }

    public String getMarketingChannel() {
        return mMarketingChannel;
    }

    public int getPromotionId() {
        // A missing id reads as 0. Use isPromotionIdLink to tell absent apart from 0.
        return null == mPromotionId ? 0 : mPromotionId;
    }

    public int getGigId() {
        // A missing gig_id reads as 0.
        return null == mGigId ? 0 : mGigId;
    }

    public LinkDestination getLinkDestination() {
        // The NONE default is overwritten with null when link_destination holds an unknown string.
        // Such a value maps back to NONE here.
        return null == mLinkDestination ? LinkDestination.NONE : mLinkDestination;
    }

    public void setLinkDestination(LinkDestination destination) {
        mLinkDestination = destination;
    }

    public boolean isClickedBranchLink() {
        return mClickedBranchLink;
    }

    public boolean isBranchSuccess() {
        // Success only means error_message is absent. Any error text, even empty, marks failure.
        return null == mError;
    }

    public boolean hasTalradorKeys() {
        // Any one of first_name, a non-empty referrer_guid or a referrer object makes this true.
        return !(null == mFirstName && (null == mReferrerGUID || TextUtils.isEmpty(mReferrerGUID)) && null == mReferrer);
    }

    public boolean isLinkDestination() {
        // Gives the same answer as getLinkDestination() != NONE.
        return null != mLinkDestination && mLinkDestination != LinkDestination.NONE;
    }

    public boolean isShareGigLink() {
        // All five must be non-null. mReferrerGUID defaults to "", so it fails only on an explicit
        // JSON null.
        return !(null == mGigId || null == mFirstName || null == mLastName || null == mAvatarUrl || null == mReferrerGUID);
    }

    public boolean isPromotionIdLink() {
        return null != mPromotionId;
    }

    public boolean isMarketingKeysPresent() {
        // All three must be non-empty. An absent key leaves the "" default, so the check fails.
        return (!TextUtils.isEmpty(mMarketingCampaign) && !TextUtils.isEmpty(mMarketingChannel) && !TextUtils.isEmpty(mMarketingAdName));
    }

    /**
     * Gets an instance of {@link BranchEntity} from the Branch parameters.
     *
     * @param branchParams The Branch link parameters.
     * @return The parsed entity, or null for null or empty parameters.
     */
    public static BranchEntity getInstanceFromJson(JSONObject branchParams) {
        BranchEntity branchEntity = null;
        // Null params or params with no keys return null rather than an empty entity, so callers
        // must null-check.
        if (null != branchParams && branchParams.length() != 0) {
            Gson gson = new Gson();
            // Uses the New Relic wrappers around Gson.fromJson and JSONObject.toString so the
            // parse is traced. The class carries @Instrumented for the same reason.
            branchEntity = GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(branchParams), BranchEntity.class);
        }
        return branchEntity;
    }

}
