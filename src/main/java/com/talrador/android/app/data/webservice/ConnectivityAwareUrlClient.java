package com.talrador.android.app.data.webservice;

import com.talrador.android.app.util.NetworkConnectivityManager;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.OkClient;

/**
 * The API's HTTP client. While the device has no network it fails every request at once with a
 * NoConnectivityException instead of waiting for a connect timeout. Retrofit hands that on as the
 * cause of the RetrofitError that reaches the callback. Requests go through OkHttp, which sends
 * the API's PATCH calls on every host (the JDK's HttpURLConnection refuses PATCH).
 */
public class ConnectivityAwareUrlClient extends OkClient {

    private final NetworkConnectivityManager mNetworkConnectivityManager;

    public ConnectivityAwareUrlClient(NetworkConnectivityManager networkConnectivityManager) {
        mNetworkConnectivityManager = networkConnectivityManager;
    }

    @Override
    public Response execute(Request request) throws IOException {
        if (!mNetworkConnectivityManager.isConnected()) {
            throw new NoConnectivityException();
        }
        return super.execute(request);
    }
}
