/*
 * Stand-in for com.utility.RuntimePermissions, which no registry serves: whether the app holds
 * the phone-state and storage runtime permissions (the ones RxPermissions asks for elsewhere).
 */
package com.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class RuntimePermissions {

    private RuntimePermissions() {
    }

    public static boolean checkAccessPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAccessStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
