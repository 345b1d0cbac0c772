package com.taldalia.app.locker.applock.fingerprint.data.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the forgot-password request. A response code of "000" means the mail was sent.
 */
public class ResponseForgotPass {

    @SerializedName("response_code")
    String responseCode;

    public ResponseForgotPass() {
    }

    public String getResponseCode() {
        return responseCode;
    }
}
