/*
 * A serializable record for one theme group: Gson fills appId, name, thumbnail and the themes list
 * from the server's JSON keys, while display name, drawable id, default flag and type are set in
 * the app. toString turns the whole object back into JSON with Gson.
 */
package com.taldalia.lock.themes.object;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeSubject implements Serializable {

    @SerializedName("appId")
    private String appId;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * The JSON key is "themes", but the field and its accessors use the name allThemes.
     */
    @SerializedName("themes")
    private ArrayList<Theme> allThemes;
    /**
     * These four fields have no SerializedName, so Gson reads and writes them under their field
     * names when present.
     */
    private boolean isThemeDefault;
    private String displayName;
    private int thumbDrawId;
    private int typeTheme;

    public ThemeSubject() {

    }

    /**
     * The title argument is stored as name; thumbnail, themes and the local display fields stay
     * unset.
     */
    public ThemeSubject(String title, String appId, int typeTheme) {
        this.name = title;
        this.appId = appId;
        this.typeTheme = typeTheme;
    }


    public void setTypeTheme(int typeTheme) {
        this.typeTheme = typeTheme;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAllThemes(ArrayList<Theme> allThemes) {
        this.allThemes = allThemes;
    }

    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public boolean isThemeDefault() {
        return isThemeDefault;
    }

    public void setIsThemeDefault(boolean isThemeDefault) {
        this.isThemeDefault = isThemeDefault;
    }

    @Override
    public String toString() {
        // Output includes the local fields as well, for example "isThemeDefault":false and
        // "typeTheme":0 on an object built with the no-arg constructor.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
