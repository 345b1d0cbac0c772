package com.taldalia.lock.themes.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One theme of a ThemeSubject. A bundled or APK theme has a drawable id in thumbDrawId; a remote
 * theme has 0 there and an image URL in thumbnail.
 */
public class Theme implements Serializable {

    @SerializedName("thumbnail")
    private String thumbnail;
    private int thumbDrawId;
    private boolean isApplied;

    public Theme() {

    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setApplied(boolean isApplied) {
        this.isApplied = isApplied;
    }
}
