/*
 * Device registration body: a device object holding the caller's push token and a kind that the
 * Device constructor always sets to android.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceBody {

    @SerializedName("device")
    protected Device mDevice;

    public RegisterDeviceBody(final String pPushToken) {
        super();
        mDevice = new Device();
        // The token is stored as given; nothing here checks it for null or empty.
        mDevice.mToken = pPushToken;
    }

    public static class Device {

        @SerializedName("token")
        private String mToken;
        @SerializedName("kind")
        private final String mKind;

        public Device() {
            super();
            mKind = "android";
        }

    }
}
