/*
 * Runs a Facebook login from a fragment and, on success, fetches the user's basic profile through
 * a Graph API me request, turning it into a SocialNetworkProfile that is posted as a success
 * event. A login error or an empty Graph response posts a failure event, while cancelling posts
 * nothing. The host must forward its activity results to onActivityResult after loadProfile, since
 * the callback manager created there is what delivers the login result to the registered callback.
 */
package com.talrador.android.app.data.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.talrador.android.app.FacebookUtils;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadSocialProfileFailureEvent;
import com.talrador.android.app.data.event.LoadSocialProfileSuccessEvent;
import com.talrador.android.app.data.facebook.FacebookLoginResponse;
import com.talrador.android.app.data.model.SocialNetworkProfile;
import com.talrador.android.app.data.model.SocialRegistrationType;
import com.talrador.android.app.util.TalradorJsonUtils;

import org.json.JSONObject;

/**
 * Class responsible to get the facebook login information, and loading the social
 * network profile for the user.
 */
@Instrumented
public class FacebookLoginManager {

    private static final String TAG = FacebookLoginManager.class.getSimpleName();
    /**
     * Replaced on every loadProfile call; while it is still null, onActivityResult ignores
     * results.
     */
    private CallbackManager mCallbackManager;
    /**
     * Set from a successful login and read later by the asynchronous Graph callback for its token
     * string.
     */
    private AccessToken mAccessToken;

    public void loadProfile(final Fragment fragment) {
        final LoginManager loginManager = LoginManager.getInstance();
        // Logging out first clears any earlier Facebook session, so each call starts a fresh login
        // instead of reusing a cached token.
        loginManager.logOut();

        mCallbackManager = CallbackManager.Factory.create();
        // The callback is registered before the login is launched so the result can be routed to
        // it.
        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                mAccessToken = loginResult.getAccessToken();
                onLoginSuccess();
            }

            // Cancellation posts no event, so listeners waiting for success or failure receive
            // neither.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "failed to log into facebook", error);
                EventHelper.postEvent(new LoadSocialProfileFailureEvent(SocialRegistrationType.FACEBOOK));
            }
        });
        loginManager.logInWithReadPermissions(fragment, FacebookUtils.PERMISSION_ALL);
    }

    private void onLoginSuccess() {
        if (mAccessToken == null) {
            return;
        }

        final GraphRequest request = GraphRequest.newMeRequest(mAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                // An empty response object means no profile data and is reported as a failure.
                if (TalradorJsonUtils.isEmpty(object)) {
                    EventHelper.postEvent(new LoadSocialProfileFailureEvent(SocialRegistrationType.FACEBOOK));
                    return;
                }

                Gson gson = new GsonBuilder().create();
                // The JSON object is turned into a string and parsed with Gson through the
                // monitoring agent's wrappers.
                FacebookLoginResponse loginResponse = GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(object), FacebookLoginResponse.class);

                String id = loginResponse.getId();
                String firstName = loginResponse.getFirstName();
                String lastName = loginResponse.getLastName();
                String email = loginResponse.getEmail();
                SocialNetworkProfile networkProfile = new SocialNetworkProfile();
                networkProfile.setFirstName(firstName);
                networkProfile.setLastName(lastName);
                networkProfile.setEmail(email);
                networkProfile.setId(id);
                networkProfile.setType(SocialRegistrationType.FACEBOOK);
                networkProfile.setAccessToken(mAccessToken.getToken());
                EventHelper.postEvent(new LoadSocialProfileSuccessEvent(networkProfile));
            }
        });
        final Bundle params = new Bundle();
        // Only first_name and email are requested, so last_name, which is read into the profile
        // above, is not among the requested fields.
        params.putString("fields", "first_name,email");
        request.setParameters(params);
        // Runs off the calling thread, so onCompleted and the event it posts come after this
        // method has returned.
        request.executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
