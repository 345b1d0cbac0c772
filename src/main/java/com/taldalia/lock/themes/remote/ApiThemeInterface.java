/*
 * A Retrofit declaration of one GET request that fetches the theme groups for an app id, decoded
 * into ResponseThemes.
 */
package com.taldalia.lock.themes.remote;

import com.taldalia.lock.themes.remote.response.ResponseThemes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiThemeInterface {
    @Headers("Content-Type:application/json")
    @GET("/misc_api.php?function_id=3")
    Call<ResponseThemes> allThemes(@Query("app_id") String appId);
}
