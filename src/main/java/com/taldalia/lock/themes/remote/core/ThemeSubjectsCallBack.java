package com.taldalia.lock.themes.remote.core;

import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public interface ThemeSubjectsCallBack {
    /**
     * Pattern and passcode subjects arrive as two separate lists in one call.
     */
    void onComplete(ArrayList<ThemeSubject> patternSubjects, ArrayList<ThemeSubject> passcodeSubjects);
}
