/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions, which no registry serves: asks for
 * Android runtime permissions and answers through an rxjava2 Observable<Boolean> that emits once,
 * true only when every requested permission is granted, then completes. Permissions already held
 * (ContextCompat.checkSelfPermission) are answered at once without a request; the others are
 * requested through a headless fragment added to the activity, which receives the system's
 * onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment.get(mActivity).requestPermissions(
                    missing.toArray(new String[0]), granted -> {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    });
        });
    }
}
