/*
 * Loads Google Mobile Ads banners and interstitials for several placements, each backed by a
 * string-array resource of ad unit ids. Private recursive helpers try those ids in order until one
 * loads. Banners put into a container are reused through the application's AdView cache keyed by
 * unit id. Results reach callers through LoadAdsCallback or ApiListener. A static flag swaps unit
 * ids for test ids, and two preference helpers record when the bottom banner was last shown, so
 * callers can limit it to once per five minutes.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdUtil {

    /**
     * Process-wide switch read at load time by banner, getBanner and the single interstitial
     * loader; when set, their unit ids are replaced by test ids.
     */
    private static boolean isUseAdmobIdTestFlag = false;

    @Deprecated
    public static void setIsUseAdmobIdTest(boolean isUseAdmobIdTest) {
        MyAdUtil.isUseAdmobIdTestFlag = isUseAdmobIdTest;
    }

    /**
     * Fixed at false, so isNeedShowAds is true and each public loader goes ahead whenever its
     * container or context is non-null.
     */
    private static boolean isRemoveAds() {
        return false;
    }

    public static boolean isNeedShowAds() {
        return !isRemoveAds();
    }

    /**
     * Resolves a string resource id to a unit id, or to the test banner resource when the test
     * flag is on.
     */
    public static String banner(int id) {
        if (MyAdUtil.isUseAdmobIdTestFlag) {
            return myApp().getString(R.string.test_banner);
        }
        return myApp().getString(id);
    }

    private static BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    private static String[] getStringArray(int id) {
        return myApp().getResources().getStringArray(id);
    }

    private static String[] bannerId() {
        return getStringArray(R.array.banner);
    }

    private static String[] interstitialGift() {
        return getStringArray(R.array.interstitial_gift);
    }

    private static String[] bannerAskLock() {
        return getStringArray(R.array.banner_ask_lock);
    }

    private static String[] bannerEmptyScreen() {
        return getStringArray(R.array.banner_empty_screen);
    }

    private static String[] bannerQuitApp() {
        return getStringArray(R.array.banner_exist_app);
    }
    // end

    // ================================ Base ================================

    private static AdView getBanner(Context context, String id, AdSize adSize) {
        return getBanner(context, adSize, id);
    }

    /**
     * Creates the view and starts loading it at once with the shared Constants.ADS_REQUEST; the
     * caller attaches listeners afterwards. Returns null only if isRemoveAds is true.
     */
    private static AdView getBanner(Context context, AdSize adSize, String id) {
        if (isRemoveAds()) return null;
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyAdUtil.isUseAdmobIdTestFlag ? BANNER_ID_TEST : id);
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(Constants.ADS_REQUEST);

        return adView;
    }

    // ================================ Ads banner main ================================

    public static void loadBannerTo(ViewGroup container, LoadAdsCallback loadAdsCallback) {
        // Runs the main banner waterfall from index 0; with a null container nothing loads and no
        // callback fires.
        if (isNeedShowAds() && container != null) {
            loadBannerTo(container, bannerId(), AdSize.BANNER, 0, loadAdsCallback);
        }
    }

    public static void loadBannerTo(ViewGroup container) {
        loadBannerTo(container, null);
    }

    public static final String BANNER_ID_TEST = "ca-app-pub-3940256099942544/6300978111";

    /**
     * Shows a banner for one unit id in container, which must be non-null. A cached AdView for the
     * id is resumed and reported as loaded at once. Otherwise a new view is built from the
     * application context and reports through its listener. On load it is cached and the container
     * shown; on failure it is removed from the cache; on close it is paused and hidden. Either way
     * the view is detached from any earlier parent before being added, since a cached view may
     * still sit in another container.
     */
    public static void loadBannerTo(ViewGroup container, String id, AdSize adSize,
                                    LoadAdsCallback loadAdsCallback) {
        container.removeAllViews();
        AdView adView;
        if (myApp().getAdviewCached(id) != null) {
            adView = myApp().getAdviewCached(id);
            adView.resume();
            adView.setVisibility(View.VISIBLE);
            MyViewUtils.setVisibility(View.VISIBLE, container);
            if (loadAdsCallback != null)
                loadAdsCallback.onAdLoad(true);
        } else {
            adView = getBanner(myApp(), id, adSize);
            // Effectively final copy so the anonymous listener can refer to this view.
            AdView newAdView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (loadAdsCallback != null)
                        loadAdsCallback.onAdFailed();
                    myApp().removeFromCached(newAdView);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    MyViewUtils.setVisibility(View.VISIBLE, container);
                    myApp().addToCached(newAdView);
                    if (loadAdsCallback != null)
                        loadAdsCallback.onAdLoad(true);
                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (loadAdsCallback != null)
                        loadAdsCallback.onAdClosed();

                    if (newAdView != null) {
                        newAdView.pause();
                        newAdView.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView); // kiểm tra lại có cần check null ko
    }

    /**
     * Waterfall over bannerArr: each failure retries with the next index and replaces the
     * container's view. Example with three ids where the first two fail: attempts 0, 1 and 2 run,
     * and onAdLoad fires once. Once currIndex reaches the array length the recursion just stops;
     * loadAdsCallback.onAdFailed is not called here.
     */
    private static void loadBannerTo(ViewGroup container, String bannerArr[], AdSize adSize, int currIndex, LoadAdsCallback loadAdsCallback) {
        if (currIndex < bannerArr.length) {
            loadBannerTo(container, bannerArr[currIndex], adSize, new LoadAdsCallback<Boolean>() {
                @Override
                public void onAdLoad(Boolean view, String... errorMsg) {
                    AppLogger.d("loadBannerTo success: " + currIndex + "|" + bannerArr[currIndex]);
                    if (loadAdsCallback != null)
                        loadAdsCallback.onAdLoad(true);
                }

                @Override
                public void onAdFailed() {
                    // fail thi load list-1
                    AppLogger.d("loadBannerTo onFailure load next: " + (currIndex + 1));
                    loadBannerTo(container, bannerArr, adSize, currIndex + 1, loadAdsCallback); // retry con lai theo index
                }

                @Override public void onAdClosed() {
                    if (loadAdsCallback != null) {
                        loadAdsCallback.onAdClosed();
                    }
                }
            });
        }
    }
    // end ads banner main

    // ================================ Ads bannerAskLock ================================

    private static void loadBannerAskLockTo(ViewGroup container, LoadAdsCallback loadAdsCallback) {
        if (isNeedShowAds() && container != null) {
            loadBannerTo(container, bannerAskLock(), AdSize.BANNER, 0, loadAdsCallback);
        }
    }

    public static void loadBannerAskLock(final ViewGroup container) {
        loadBannerAskLockTo(container, null);
    }
    // end

    // ================================ Ads banner empty data ================================

    public static void loadBannerEmptyData(ViewGroup container, LoadAdsCallback loadAdsCallback) {
        if (isNeedShowAds() && container != null) {
            loadBannerTo(container, bannerEmptyScreen(), AdSize.MEDIUM_RECTANGLE, 0, loadAdsCallback);
        }
    }

    public static void loadBannerEmptyData(ViewGroup container) {
        loadBannerEmptyData(container, null);
    }
    // end

    // ================================ Ads banner exit app ================================

    public static void getAdviewQuitApp(final Context context, ApiListener<AdView> loadAdsCallback) {
        // Unlike the container loaders, hands the loaded AdView to the listener instead of placing
        // it, so the caller must add it to a view.
        if (isNeedShowAds() && context != null) {
            getAdview(context, bannerQuitApp(), AdSize.MEDIUM_RECTANGLE, 0, loadAdsCallback);
        }
    }

    /**
     * Same waterfall as the banner version: each onFailure moves to the next id. When every id
     * fails, the recursion stops without notifying loadAdsCallback.
     */
    private static void getAdview(Context context, String bannerArr[], AdSize adSize, int currIndex, ApiListener<AdView> loadAdsCallback) {
        if (currIndex < bannerArr.length) {
            getAdview(context, bannerArr[currIndex], adSize, new ApiListener<AdView>() {
                @Override
                public void onSuccess(AdView data, String... message) {
                    AppLogger.d("getAdview success: " + currIndex + "|" + bannerArr[currIndex]);
                    if (loadAdsCallback != null) loadAdsCallback.onSuccess(data);
                }

                @Override
                public void onAdClosed() {
                    if (loadAdsCallback != null) loadAdsCallback.onAdClosed();
                }

                @Override
                public void onFailure(ErrorObj errorObj) {
                    // fail thi load list-1
                    AppLogger.d("getAdview onFailure load next: " + (currIndex + 1));
                    getAdview(context, bannerArr, adSize, currIndex + 1, loadAdsCallback); // retry con lai theo index
                }
            });
        }
    }

    /**
     * Builds a fresh banner for one id, already loading, and attaches a listener. The listener
     * passes the view itself to onSuccess, or reports onFailure with a null ErrorObj. The view is
     * neither cached nor added to any container here.
     */
    private static void getAdview(Context context, String id, AdSize adSize, ApiListener<AdView> loadAdsCallback) {
        AdView adView = getBanner(context, id, adSize);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (loadAdsCallback != null) loadAdsCallback.onFailure(null);
            }

            @Override
            public void onAdClosed() {
                if (loadAdsCallback != null) loadAdsCallback.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (loadAdsCallback != null) loadAdsCallback.onSuccess(adView);
            }
        });
    }
    // end

    // ================================ Ads Interstitial ================================

    public static void interstitialGift(Context context, LoadAdsCallback<InterstitialAd> loadAdsCallback) {
        // Runs the gift interstitial waterfall from index 0; a null context skips loading.
        if (isNeedShowAds() && context != null) {
            interstitial(context, interstitialGift(), 0, loadAdsCallback);
        }
    }

    /**
     * Unlike the banner waterfalls, reports failure once the last id fails. Example with two ids:
     * index 0 fails, so index 1 is tried. If it also fails, currIndex 1 equals length - 1 and
     * onAdFailed fires. An empty array loads nothing and fires no callback.
     */
    private static void interstitial(Context context, String[] arr, int currIndex, LoadAdsCallback<InterstitialAd> loadAdsCallback) {
        if (currIndex < arr.length) {
            interstitial(context, arr[currIndex], new LoadAdsCallback<InterstitialAd>() {
                @Override
                public void onAdLoad(InterstitialAd interstitialAd, String... message) {
                    AppLogger.d("interstitial loaded: " + currIndex + "|" + arr[currIndex]);
                    if (loadAdsCallback != null) loadAdsCallback.onAdLoad(interstitialAd);
                }

                @Override
                public void onAdClosed() {
                    AppLogger.d("interstitial onAdClosed: ");
                    if (loadAdsCallback != null) loadAdsCallback.onAdClosed();
                }

                @Override
                public void onAdFailed() {
                    if (currIndex < arr.length - 1) {
                        // fail thi load list-1
                        AppLogger.d("interstitial onFailure load next: " + (currIndex + 1));
                        interstitial(context, arr, currIndex + 1, loadAdsCallback); // retry con lai theo index
                    } else {
                        AppLogger.d("interstitial onFailure all: " + (currIndex));
                        if (loadAdsCallback != null) loadAdsCallback.onAdFailed();
                    }
                }
            });
        }
    }

    public static final String INTERSITIAL_ID_TEST = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Sets the listener before calling loadAd, so every load result reaches loadAdsCallback. The
     * loaded InterstitialAd is passed to onAdLoad, and showing it is left to the caller.
     */
    private static void interstitial(Context context, String id, LoadAdsCallback<InterstitialAd> loadAdsCallback) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MyAdUtil.isUseAdmobIdTestFlag ? INTERSITIAL_ID_TEST : id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (loadAdsCallback != null) loadAdsCallback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (loadAdsCallback != null) loadAdsCallback.onAdFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (loadAdsCallback != null)
                    loadAdsCallback.onAdLoad(interstitialAd);
            }
        });
        interstitialAd.loadAd(Constants.ADS_REQUEST);
    }
    // end

    // ================================ Ads Special ================================

    private static final String BOTBANNER_SHOW_TIME = "BOTBANNER_SHOW_TIME";

    /**
     * Uses a preference file and a key that are both named BOTBANNER_SHOW_TIME. commit writes
     * synchronously, so a following canShowAdsBOTBANNER sees the new time.
     */
    public static void saveTimeShowAdsBOTBANNER(Context context, long showTimeMillis) {
        SharedPreferences.Editor editor = context.getSharedPreferences(BOTBANNER_SHOW_TIME, Context.MODE_PRIVATE).edit();
        editor.putLong(BOTBANNER_SHOW_TIME, showTimeMillis);
        editor.commit();
    }

    public static boolean canShowAdsBOTBANNER(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BOTBANNER_SHOW_TIME, Context.MODE_PRIVATE);
        long value = preferences.getLong(BOTBANNER_SHOW_TIME, 0);
        // True when more than five minutes (300000 ms) have passed since the saved time; with
        // nothing saved, the default 0 makes it true. Example: saved at T, a check at T + 299999
        // gives false and one at T + 300001 gives true. A clock set back before T also gives
        // false.
        return System.currentTimeMillis() - value > 1000 * 60 * 5;
    }
    // end
}
