/*
 * Sends the forgot-password request. getInstance hands out one shared helper, created on the first
 * call. forgotPassword builds the call on the inherited service and hands it to enqueueCall, which
 * reports the outcome to the listener.
 */
package com.taldalia.app.locker.applock.fingerprint.data.network;

import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.BaseApiHelper;
import com.taldalia.app.locker.applock.fingerprint.data.network.response.ResponseForgotPass;
import com.taldalia.app.locker.applock.fingerprint.utils.Configs;

import retrofit2.Call;

public class ApiHelper extends BaseApiHelper {
    public static ApiHelper mApiHelper;

    public static ApiHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiHelper();
        }
        return mApiHelper;
    }

    /**
     * The mail API's server.
     */
    public ApiHelper() {
        // The system property applock.server.url, read in the base constructor, still takes
        // precedence over this server.
        super(Configs.BASE_URL);
    }

    /**
     * Asks the server to mail the reset code to the security mail. The result goes to
     * responseListener.
     */
    public void forgotPassword(String appName, String resetMail, String resetCode,
                               ApiListener<ResponseForgotPass> responseListener) {
        Call<ResponseForgotPass> call = mApiService.forgotPassword(appName, resetMail, resetCode);
        enqueueCall(call, responseListener);
    }
}
