/*
 * Creates and tracks banner ad views. The getBanner overloads turn a string resource into an ad
 * unit id and default the size to AdSize.BANNER. The final overload creates the AdView, tags it as
 * loading, attaches a listener that rewrites the tag on success or failure, and starts loading
 * with Constants.ADS_REQUEST. isLoadSuccess reads that tag back, so it reports true only after
 * onAdLoaded has fired. A static flag set through setIsUseAdmobIdTest makes banner() and
 * interstitial() swap real resource ids for test ones.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class AdsUtils {
    private static final String TAG = "AdsUtils";
    /**
     * Load-state values kept in the AdView tag: -1 is set by getBanner before loading, and 1 or 0
     * is written by the listener from setDefaultAdListener.
     */
    public static final int TAG_START_LOAD_AD = -1;
    public static final int TAG_AD_LOADE_SUCCESS = 1;
    public static final int TAG_AD_LOAD_FAILED = 0;
    public static final String FEEDBACK_MAIL = "app.sender@mail.example";
    /**
     * Starts false, so banner() and interstitial() pass the real id through until
     * setIsUseAdmobIdTest(true) is called.
     */
    private static boolean isUseAdmobIdTestFlag;
    /**
     * không show quảng cáo cho user
     */
    public static boolean isRemoveAds() {
        // Always false, so isNeedShowAd always returns true.
        return false;
    }

    public static long timeDelayPrevLoadAd() {
        // nextInt(700) gives 0..699, so the result is 500..1199 ms; for example, a draw of 200
        // gives 700.
        return (new Random().nextInt(700) + 500);
    }

    public static boolean isNeedShowAd() {
        return !isRemoveAds();
    }

    public static AdView getBanner(Context context, int resAdmobUnit) {
        return getBanner(context, context.getString(resAdmobUnit));
    }

    public interface OnAdsClosedListener {
        void onAdLoad();
        void onAdClosed();
    }

    public static boolean isLoadSuccess(AdView adView) {
        if (adView != null) {
            int viewTag;
            try {
                // A null tag fails the unboxing and a non-Integer tag fails the cast; both cases
                // reach the catch and count as not loaded.
                viewTag = (int) adView.getTag();
            } catch (Exception e) {
                return false;
            }
            if (viewTag == AdsUtils.TAG_AD_LOADE_SUCCESS) {
                return true;
            }
        }
        return false;
    }

    /**
     * admBannerUnit: for example: R.string.adm_banner_homescreen
     */
    public static AdView getBanner(Context context
            , AdSize adSize, int admBannerUnit) {
        return getBanner(context, adSize, string(context, admBannerUnit));
    }

    /**
     * admBannerUnit: ca-mobile:admBannerUnit
     */
    public static AdView getBanner(Context context
            , AdSize adSize, String admBannerUnit) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admBannerUnit);
        // Marked as loading before loadAd, so isLoadSuccess stays false until the listener
        // rewrites the tag.
        adView.setTag(TAG_START_LOAD_AD);
        adView.setVisibility(View.VISIBLE);
        // Attached before loadAd so that the callbacks for this request update the tag.
        setDefaultAdListener(adView);
        adView.loadAd(Constants.ADS_REQUEST);
        return adView;
    }

    public static void setDefaultAdListener(final AdView adView) {
        // Replaces any listener already on the view; only the tag it writes is read by
        // isLoadSuccess.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setTag(AdsUtils.TAG_AD_LOAD_FAILED);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setTag(AdsUtils.TAG_AD_LOADE_SUCCESS);
            }
        });
    }

    public static AdView getBanner(Context context, String admobBannerId) {
        return getBanner(context, AdSize.BANNER, admobBannerId);
    }

    @NonNull
    public static String string(Context context, int resAdmobUnit) {
        return context.getString(resAdmobUnit);
    }

    public static void inflateBanner(ViewGroup container, AdView bannerView) {
        // If either argument is null, nothing happens.
        if (container != null && bannerView != null) {
            container.removeAllViews();
            // A view may have only one parent, and addView throws IllegalStateException otherwise,
            // so the banner is first detached from its old container.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            container.addView(bannerView);
            container.setVisibility(View.VISIBLE);
        }
    }
    @Deprecated
    public static void setIsUseAdmobIdTest(boolean isUseAdmobIdTest) {
        AdsUtils.isUseAdmobIdTestFlag = isUseAdmobIdTest;
    }

    public static void setIsOpeningAds(boolean isOpeningAds) {
        // Stored through the data manager under the key "IS_OPENING_ADS".
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", isOpeningAds);
    }
    public static int banner(int realIdBanner) {
        // While the flag is set, the argument is ignored and the test resource id is returned.
        return isUseAdmobIdTestFlag
                ? R.string.test_banner
                : realIdBanner;
    }

    public static int interstitial(int realIdInterstitial) {
        return isUseAdmobIdTestFlag
                ? R.string.test_interstitial
                : realIdInterstitial;
    }
}
