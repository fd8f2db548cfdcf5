package com.talrador.android.app.controller.profile;

/**
 * This lets us distinguish what type of Views we would like to create for our
 * ProfileItemAdapter.
 */
public enum ProfileListItemViewType {
    NAME_PHOTO_BIO,
    BASIC_INFO,
    BADGES,
    ADDRESS,
    BECOME_TALRADOR,
    BECOME_MANAGER,
    AVAILABLE_CREDITS,
    PHONE_NUMBER,
    EMAIL,
    RESET_PASSWORD,
    PAYMENT,
    DRIVER_LICENSE,
    BANK_ACCOUNT,
    VEHICLES,
    REVIEWS,
    PENDING_GIG_HEADING,
    PENDING_GIG,
    MEMBER_SINCE,
    SIGN_OUT,
    SEPARATOR,
    NOTIFICATION_PREFERENCES,
    MY_DASHBOARD
}
