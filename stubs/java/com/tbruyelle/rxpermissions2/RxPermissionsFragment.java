/*
 * Part of the stand-in for com.tbruyelle.rxpermissions2 (no registry serves it): a view-less
 * fragment that makes the permission requests for RxPermissions, so the answer comes back to it
 * rather than to the activity. Works for any Activity, so it is a framework fragment.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {

    private static final String TAG = "RxPermissionsFragment";

    interface ResultListener {
        void onResult(boolean allGranted);
    }

    private final SparseArray<ResultListener> mPending = new SparseArray<>();
    private int mNextRequestCode = 1;

    public RxPermissionsFragment() {
    }

    static RxPermissionsFragment get(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Survive rotation so a pending answer still finds its listener.
        setRetainInstance(true);
    }

    void requestPermissions(String[] permissions, ResultListener listener) {
        int requestCode = mNextRequestCode++;
        mPending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultListener listener = mPending.get(requestCode);
        if (listener == null) {
            return;
        }
        mPending.remove(requestCode);
        // An empty answer means the request was interrupted: nothing was granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        listener.onResult(allGranted);
    }
}
