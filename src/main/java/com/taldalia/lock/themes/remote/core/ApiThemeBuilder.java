/*
 * Builds one shared Retrofit client with a Gson converter on the first call and returns that same
 * client on every later call.
 */
package com.taldalia.lock.themes.remote.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiThemeBuilder {

    //Building call api http

    private static final String BASE_URL = "https://themes-api.example";
    private static Retrofit mRetrofit;

    //build api
    public static Retrofit getApiBuilder() {
        if (mRetrofit == null)
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("applock.server.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        return mRetrofit;
    }


}
