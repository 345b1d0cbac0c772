package com.taldalia.app.locker.applock.fingerprint.data.network.core;

import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.network.ApiInterface;
import com.taldalia.app.locker.applock.fingerprint.utils.Configs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's API helpers. It builds the Retrofit service once and turns each call's
 * outcome into an ApiListener callback.
 */
public class BaseApiHelper {

    private static Retrofit mRetrofit;

    protected ApiInterface mApiService;

    public BaseApiHelper() {
        mApiService = getApiBuilder().create(ApiInterface.class);
    }

    /**
     * The system property "applock.server.url" replaces the configured server, e.g. to point the
     * app at a local test server.
     */
    private static Retrofit getApiBuilder() {
        if (mRetrofit == null)
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("applock.server.url", Configs.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        return mRetrofit;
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
