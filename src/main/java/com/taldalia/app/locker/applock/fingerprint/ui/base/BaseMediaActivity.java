/*
 * Subclass of BaseActivity whose onCreate only calls through, adding no behavior.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaseMediaActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
