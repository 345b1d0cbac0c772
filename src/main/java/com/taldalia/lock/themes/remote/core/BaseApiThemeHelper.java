package com.taldalia.lock.themes.remote.core;

import com.taldalia.lock.themes.remote.ApiThemeInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the theme API helpers: holds the Retrofit service and runs calls asynchronously,
 * handing the parsed body or the error text to an ApiThemeListener.
 */
public class BaseApiThemeHelper {

    protected ApiThemeInterface mApiService;

    public BaseApiThemeHelper() {
        mApiService = ApiThemeBuilder.getApiBuilder().create(ApiThemeInterface.class);
    }

    /**
     * A response with a 2xx code and a body goes to onSuccess; any other response, and a network
     * or parse failure, goes to onFailure. Both callbacks run on the main thread.
     */
    protected <T> void enqueueCall(Call<T> call, final ApiThemeListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure("HTTP " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.getMessage());
                }
            }
        });
    }
}
