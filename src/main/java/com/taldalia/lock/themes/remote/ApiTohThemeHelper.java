/*
 * A lazily created singleton that starts the theme-list request by handing the Retrofit call and
 * the listener to enqueueCall, inherited from BaseApiThemeHelper.
 */
package com.taldalia.lock.themes.remote;

import com.taldalia.lock.themes.remote.core.ApiThemeListener;
import com.taldalia.lock.themes.remote.core.BaseApiThemeHelper;
import com.taldalia.lock.themes.remote.response.ResponseThemes;

public class ApiTohThemeHelper extends BaseApiThemeHelper {
    public static ApiTohThemeHelper mApiHelper;

    public static ApiTohThemeHelper getInstance() {
        if (mApiHelper == null)
            mApiHelper = new ApiTohThemeHelper();
        return mApiHelper;
    }

    public void allThemes(String appId, ApiThemeListener<ResponseThemes> listener) {//initiate call
        // mApiService comes from the base class; the call is queued rather than run on the calling
        // thread.
        enqueueCall(mApiService.allThemes(appId), listener);
    }
}
