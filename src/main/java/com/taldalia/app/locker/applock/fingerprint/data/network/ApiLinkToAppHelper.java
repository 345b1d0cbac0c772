/*
 * Lazily created singleton that builds the more-apps call through the inherited mApiService. It
 * hands the call and the listener to enqueueCall, then returns the Call so the caller keeps a
 * handle on it.
 */
package com.taldalia.app.locker.applock.fingerprint.data.network;

import com.taldalia.app.locker.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.BaseApiHelper;

import retrofit2.Call;

public class ApiLinkToAppHelper extends BaseApiHelper {
    public static ApiLinkToAppHelper mApiHelper;

    public static ApiLinkToAppHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiLinkToAppHelper();
        }
        return mApiHelper;
    }

    public Call getMoreAppsPackage(String appId, ApiListener<LinkMoreApps> responseListener) {
        // The result reaches responseListener through enqueueCall, not through the returned Call.
        Call<LinkMoreApps> call = mApiService.getMoreAppsPackage(appId);
        enqueueCall(call, responseListener);
        return call;
    }

}
