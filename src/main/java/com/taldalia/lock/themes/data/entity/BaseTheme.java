/*
 * Mutable data holder shared by the pattern, passcode and DIY themes: an id, a style, resource ids
 * for background and preview images, and color resource ids for text and the two indicator states.
 * Fields are public and also have getters and setters, so both routes change the same value. The
 * constants give fixed theme ids and numeric type codes for callers to compare against.
 */
package com.taldalia.lock.themes.data.entity;

import com.taldalia.lock.themes.R;

public class BaseTheme {

    public static final int DEFAULT_THEM_ID = 0;
    public static final int SPECIAL_THEM_ID = 1;


    public static final int TYPE_PATTERN = 0;
    public static final int TYPE_PASSCODE = 1;
    public static final int TYPE_DIY = 2;
    public static final int TYPE_FINGER_PRINT = 3;


    public int id;
    public int style;
    public int imgBgId;
    public int imagePreviewId;
    /**
     * These defaults are color resource ids, not color values, so they must be resolved through
     * resources before drawing.
     */
    public int textColor = R.color.white;
    public int indicatorColorNormal = R.color.black;
    public int indicatorColorActive = R.color.white;

    /**
     * The only private field, and null until setAppThemeId is called.
     */
    private String appThemeId;

    public int getStyle() {
        return style;
    }

    public int getId() {
        return id;
    }

    public int getImagePreviewId() {
        return imagePreviewId;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePreviewId(int imagePreviewId) {
        this.imagePreviewId = imagePreviewId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public int getIndicatorColorNormal() {
        return indicatorColorNormal;
    }

    public void setIndicatorColorNormal(int indicatorColorNormal) {
        this.indicatorColorNormal = indicatorColorNormal;
    }

    public int getIndicatorColorActive() {
        return indicatorColorActive;
    }

    public String getAppThemeId() {
        return appThemeId;
    }

    public void setAppThemeId(String appThemeId) {
        this.appThemeId = appThemeId;
    }

    public void setIndicatorColorActive(int indicatorColorActive) {
        this.indicatorColorActive = indicatorColorActive;
    }
}
