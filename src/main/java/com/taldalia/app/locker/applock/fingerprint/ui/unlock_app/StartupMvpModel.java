package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.utility.DebugLog;

public class StartupMvpModel {
    public static void updateLinksToMoreApps(BaseActivity context) {
        DebugLog.logd("SplashMvpModel updateLinkToApp");
        // StartupActivity.initView resets this link to empty, so each call made after that fetches
        // it again.
        if (TextUtils.isEmpty(context.getDataManager().getLinkToMoreApps())) {

            ApiLinkToAppHelper.getInstance().getMoreAppsPackage("com.taldalia.app.locker.applock.fingerprint", new ApiListener<LinkMoreApps>() {
                @Override
                public void onSuccess(LinkMoreApps linkMoreApps, String... params) {
                    try {
                        DebugLog.logd("StartupMvpModel onSuccess" + linkMoreApps);
                        context.getDataManager().saveLinkToMoreApps("market://" + linkMoreApps.moreapp);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(ErrorObj errorObj) {
                    DebugLog.logd("StartupMvpModel onFailure");
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }
}
