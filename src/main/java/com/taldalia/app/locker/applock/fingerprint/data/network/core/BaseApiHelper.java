package com.taldalia.app.locker.applock.fingerprint.data.network.core;

import android.os.Handler;
import android.os.Looper;

import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.network.ApiInterface;
import com.taldalia.app.locker.applock.fingerprint.utils.Configs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's API helpers. It builds the Retrofit service on the helper's server and turns
 * each call's outcome into an ApiListener callback.
 */
public class BaseApiHelper {

    protected ApiInterface mApiService;

    /**
     * ApiLinkToAppHelper uses this one: the "more apps" links server.
     */
    public BaseApiHelper() {
        this(Configs.BASE_URL_LINK_TO_APP);
    }

    /**
     * The system property "applock.server.url" replaces the given server, e.g. to point the app
     * at a local test server. The listeners touch the UI, so results come back on the main thread:
     * Retrofit does that by itself only on a device, so it is set here for other runtimes too.
     */
    protected BaseApiHelper(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mApiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("applock.server.url", baseUrl))
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Queues the call. A successful response with a body goes to onSuccess; an HTTP error, an
     * empty body or a network failure goes to onFailure.
     */
    protected <T> void enqueueCall(Call<T> call, final ApiListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    ErrorObj errorObj = new ErrorObj(response.message());
                    errorObj.setErrorCode(response.code());
                    listener.onFailure(errorObj);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(new ErrorObj(t.getMessage()));
                }
            }
        });
    }
}
