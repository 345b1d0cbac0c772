/*
 * Retrofit declaration of two GET endpoints. One sends the app name, reset mail and reset code as
 * query parameters and returns a ResponseForgotPass. The other fetches a LinkMoreApps for an app
 * id.
 */
package com.taldalia.app.locker.applock.fingerprint.data.network;

import com.taldalia.app.locker.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.locker.applock.fingerprint.data.network.response.ResponseForgotPass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiInterface {
    @Headers({"Content-Type:application/json"})
    @GET("/misc_api.php?function_id=1")
    Call<ResponseForgotPass> forgotPassword(@Query("app_name") String appName, @Query("reset_mail") String resetMail,
                                            @Query("reset_code") String resetCode);

    /**
     * With no leading slash, Retrofit resolves this path relative to the base URL's path, unlike
     * the absolute path above.
     */
    @GET("moreapp.php")
    Call<LinkMoreApps> getMoreAppsPackage(@Query("app_id") String appId);
}
