/*
 * Accessibility service subclass whose event and interrupt callbacks are both empty, so any event
 * delivered to it is ignored.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class AppCheckWithAccessibilityService extends AccessibilityService {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {

    }

}
