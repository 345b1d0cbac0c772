package com.taldalia.lock.themes.remote.core;

import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public interface ThemeSubjectsCallBack {
    /**
     * Regular and diy subjects arrive as two separate lists in one call.
     */
    void onComplete(ArrayList<ThemeSubject> subjectsRemote, ArrayList<ThemeSubject> diySubjectsRemote);
}
