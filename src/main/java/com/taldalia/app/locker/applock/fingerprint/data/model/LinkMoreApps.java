/*
 * Gson fills moreapp from the JSON field of the same name.
 */
package com.taldalia.app.locker.applock.fingerprint.data.model;

import com.google.gson.annotations.SerializedName;

public class LinkMoreApps {
    @SerializedName("moreapp")
    public String moreapp;
}
