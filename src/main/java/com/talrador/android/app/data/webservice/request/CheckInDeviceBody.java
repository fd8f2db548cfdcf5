/*
 * Builds the device check-in body, a check_in object holding an app version, the OS release string
 * and the platform name. All three are filled in when the body is created, with no caller input.
 */
package com.talrador.android.app.data.webservice.request;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class CheckInDeviceBody {

    @SerializedName("check_in")
    protected CheckInInfo mCheckInInfo;

    public CheckInDeviceBody() {
        super();
        mCheckInInfo = new CheckInInfo();
        // The app version is a fixed literal here, not read from the installed package.
        mCheckInInfo.mAppVersion = 5401;
        mCheckInInfo.mOsVersion = Build.VERSION.RELEASE;
    }

    public static class CheckInInfo {

        @SerializedName("app_version")
        private int mAppVersion;
        @SerializedName("os_version")
        private String mOsVersion;
        @SerializedName("platform")
        private final String mPlatform;

        public CheckInInfo() {
            super();
            mPlatform = "android";
        }
    }
}
