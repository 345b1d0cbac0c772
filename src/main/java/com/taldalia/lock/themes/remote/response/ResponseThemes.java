/*
 * The Gson target for the theme-list response: the JSON keys pattern, passcode and diy each map to
 * a list of ThemeSubject. A key that is missing from the response leaves its list null, so callers
 * need to check before iterating.
 */
package com.taldalia.lock.themes.remote.response;

import com.taldalia.lock.themes.object.ThemeSubject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseThemes {

    //Response json from server

    @SerializedName("pattern")
    ArrayList<ThemeSubject> pattern;
    @SerializedName("passcode")
    ArrayList<ThemeSubject> passcode;
    @SerializedName("diy")
    ArrayList<ThemeSubject> diy;


    /**
     * With this no-arg constructor Gson creates the object normally, so every list starts as null
     * until its key is read.
     */
    public ResponseThemes() {
    }

    public ArrayList<ThemeSubject> getPattern() {
        return pattern;
    }

    public void setPattern(ArrayList<ThemeSubject> pattern) {
        this.pattern = pattern;
    }

    public ArrayList<ThemeSubject> getPasscode() {
        return passcode;
    }

    public void setPasscode(ArrayList<ThemeSubject> passcode) {
        this.passcode = passcode;
    }

    public ArrayList<ThemeSubject> getDiy() {
        return diy;
    }

    public void setDiy(ArrayList<ThemeSubject> diy) {
        this.diy = diy;
    }
}
