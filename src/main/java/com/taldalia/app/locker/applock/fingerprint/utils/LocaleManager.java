/*
 * Stores the user's chosen language in private preferences and applies it by building a Context
 * whose configuration carries the matching Locale. showDialog lists the supported languages with
 * Auto, English and the language for a country code at the top. It saves the pick through
 * setNewLocale and then restarts the UI so the new context takes effect. getCountryBySim and
 * getCountryByIp supply that country code as RxJava Observables, the first from telephony data and
 * the second from a network lookup.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleManager {

    /**
     * Preference key for the saved code, which is either "auto" or an entry of the
     * key_language_support array, as written by showDialog.
     */
    static final String LANGUAGE_SELECTED = "LANGUAGE_SELECTED";

    /**
     * On API 17 and up, the passed context is left unchanged, so callers must use the returned
     * context.
     */
    public static Context setLocale(Context c) {
        return updateResources(c, getLanguage(c));
    }

    public static Context setNewLocale(Context c, String language) {
        persistLanguage(c, language);
        return updateResources(c, language);
    }

    /**
     * With nothing saved, falls back to the default locale's language plus "-" and its country
     * when one is set, e.g. "en-US", or plain "en". Because updateResources calls
     * Locale.setDefault, this fallback follows the last applied locale, not necessarily the system
     * one.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com.taldalia.app.locker.applock.fingerprint.lang", Context.MODE_PRIVATE);
        return preferences.getString(LANGUAGE_SELECTED, Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()));
    }

    @SuppressLint("ApplySharedPref")
    private static void persistLanguage(Context c, String language) {
        SharedPreferences preferences = c.getSharedPreferences("com.taldalia.app.locker.applock.fingerprint.lang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LANGUAGE_SELECTED, language);
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // getLanguage in the same process already sees the new value.
        editor.apply();
    }

    /**
     * Maps a code to a Locale. "auto" takes the system configuration locale, "zh-rCN" or "zh"
     * gives simplified Chinese and "zh-rTW" gives traditional Chinese. Anything else splits on
     * "-", e.g. "pt-BR" gives Locale("pt", "BR") and "fr" gives Locale("fr"). language must be
     * non-null, since equals is called on it.
     */
    private static Context updateResources(Context context, String language) {

        Locale locale = null;
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] s = language.split("-");
            if (s.length > 1) {
                locale = new Locale(s[0], s[1]);
            } else {
                locale = new Locale(s[0]);
            }
        }

        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());

        // From API 17 the locale goes into a new configuration context and the original resources
        // stay untouched. Older versions rewrite the shared resources in place and return the same
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    public static Observable<String> getCountryBySim(final Context context) {
        // Runs on the subscribing thread and emits at most one value. It uses the SIM country ISO
        // when that has exactly two letters; otherwise, except on CDMA phones, it uses the network
        // country ISO under the same check, lower-cased either way. If neither value qualifies it
        // only completes, and any exception makes it emit "" instead.
        return Observable.create(emitter -> {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                String countryCodeValue = telephonyManager.getSimCountryIso();
                if (countryCodeValue != null && countryCodeValue.length() == 2) {
                    emitter.onNext(countryCodeValue.toLowerCase(Locale.US));
                } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCodeValue = telephonyManager.getNetworkCountryIso();
                    if (countryCodeValue != null && countryCodeValue.length() == 2) {
                        emitter.onNext(countryCodeValue.toLowerCase(Locale.US));
                    }
                }
            } catch (Exception e) {
                emitter.onNext(""); // return empty
            }
            emitter.onComplete();
        });
    }

    public static Observable<String> getCountryByIp() {
        // Emits exactly one value and completes. The value is the lower-cased response of a
        // synchronous call to the base URL (system property applock.server.url, or the built-in
        // default) plus "/pep/gcc". It is "" when the call or the lower-casing throws, e.g. on a
        // null response.
        return Observable.create(emitter -> {
            try {
                String countryCode = NetworkCall.getInstance().makeServiceCall(System.getProperty("applock.server.url", "http://gsp1.apple.com") + "/pep/gcc");
                emitter.onNext(countryCode.toLowerCase());
                emitter.onComplete();
                return;
            } catch (Exception e) {

            }
            emitter.onNext(""); // return empty
            emitter.onComplete();
        });
    }

    public static void showDialog(Context context, String countryCode) {
        showDialog(context, countryCode, false);
    }

    /**
     * Builds the list in a fixed order: Auto at index 0, English at 1, then the country's language
     * when it is supported and not English. After those come the other supported languages except
     * English, sorted by name. Each name is the locale's display name in its own language, passed
     * through toDisplayCase. The country's language is also left in the sorted part.
     */
    public static void showDialog(Context context, String countryCode, boolean isAppLockHideIcon) {
        String[] languages = context.getResources().getStringArray(R.array.key_language_support);
        List<String> nameLanguages = new ArrayList<>();
        String nameLangCurrent = context.getString(R.string.auto); // default
        String languageCodeFromCountry = getLanguageFromCountry(context, countryCode);
        String languageDefault = "en";
        boolean hasLanguageAppWithCountry = false; // check xem app có land trong list country
        for (String lang : languages) {
            Locale loc;
            String[] s = lang.split("-");
            if (s.length > 1) {
                loc = new Locale(s[0], s[1]);
            } else {
                loc = new Locale(lang);
            }
            // Compares the saved code ignoring case; when nothing matches, e.g. with "auto" saved,
            // nameLangCurrent keeps the Auto label, so index 0 is preselected.
            if (lang.equalsIgnoreCase(getLanguage(context))) { // xác định đang sử dụng language nào
                nameLangCurrent = loc.getDisplayName(loc);
            }
            if (lang.equalsIgnoreCase(languageDefault))
                continue; // add sau
            if (lang.equalsIgnoreCase(languageCodeFromCountry))
                hasLanguageAppWithCountry = true;
            nameLanguages.add(toDisplayCase(loc.getDisplayName(loc)));
        }
        Collections.sort(nameLanguages); // sort by a->z
        if (languageCodeFromCountry != null && !languageCodeFromCountry.equalsIgnoreCase(languageDefault) && hasLanguageAppWithCountry) { // app có support country
            nameLanguages.add(0, toDisplayCase(new Locale(languageCodeFromCountry).getDisplayName(new Locale(languageCodeFromCountry))));
        }
        nameLanguages.add(0, toDisplayCase(new Locale(languageDefault).getDisplayName(new Locale(languageDefault))));
        nameLanguages.add(0, toDisplayCase(context.getString(R.string.auto))); // add auto to top

        // by default index selected is 0 - auto
        int indexSelected = 0;
        // The first case-insensitive match wins, so a language listed both near the top and in the
        // sorted part is preselected at its top position.
        for (int i = 0; i < nameLanguages.size(); i++) {
            final String item = nameLanguages.get(i);
            if (item.equalsIgnoreCase(nameLangCurrent)) {
                indexSelected = i;
                break;
            }
        }

        String languageCurrent = getLanguage(context);
        // + show
        int finalIndexSelected = indexSelected;
        new MaterialDialog.Builder(context)
                .title(R.string.tt_select_language)
                .items(nameLanguages)
                .itemsCallbackSingleChoice(indexSelected, (dialog, view, which, text) -> true)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    // nếu thay đổi index mới chọn mới khác index hiện tại. Tránh chọn cùng -> reset
                    if (dialog.getSelectedIndex() != finalIndexSelected) {
                        if (dialog.getSelectedIndex() == 0) { // bản ngữ
                            setNewLocale(context, "auto");
                            restartToApplyLanguage(context, isAppLockHideIcon);
                        } else {
                            // Maps the picked name back to a code by comparing it, ignoring case,
                            // with each supported locale's native display name. The first match is
                            // saved and applied; if none matches, nothing happens.
                            String nameSelected = nameLanguages.get(dialog.getSelectedIndex());
                            for (String lang : languages) {
                                Locale loc;
                                String[] s = lang.split("-");
                                if (s.length > 1) {
                                    loc = new Locale(s[0], s[1]);
                                } else {
                                    loc = new Locale(lang);
                                }
                                if (nameSelected.equalsIgnoreCase(loc.getDisplayName(loc))) { // code trùng với tên hiển thị
                                    setNewLocale(context, lang);
                                    restartToApplyLanguage(context, isAppLockHideIcon);
                                    return;
                                }
                            }
                        }
                    }
                })
                .show();
    }

    private static void restartToApplyLanguage(Context context) {
        restartToApplyLanguage(context, false);
    }

    /**
     * Shows a progress message, then waits 3000 ms in hidden-icon mode or 2000 ms otherwise. In
     * hidden-icon mode it asks the BaseActivity to kill and restart the app, so context must be a
     * BaseActivity. Otherwise it sends a local broadcast with the recreate extra set. The Handler
     * binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private static void restartToApplyLanguage(Context context, boolean isAppLockHideIcon) {
        Utils.showProgress(context, R.string.msg_app_will_restartfor_new_language);
        new Handler().postDelayed(() -> {
            if (isAppLockHideIcon) { // truong hop mat icon phai su dung cach khac
                ((BaseActivity) context).killOnRestartApp();
            } else {
                Intent mIntent = new Intent("com.taldalia.app.locker.KILL_ALL_ACTIVITY");
                mIntent.putExtra("com.taldalia.app.locker.RE_CREATE_ACTIVITY", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
            }

            Utils.dismissProgress();
        }, isAppLockHideIcon ? 3000 : 2000);

    }

    /**
     * Upper-cases the first character and each one after a space, apostrophe, hyphen or slash, and
     * lower-cases the rest. For example, "english (united kingdom)" becomes "English (united
     * Kingdom)", since "(" is not a delimiter; "" stays "".
     */
    public static String toDisplayCase(final String s) {
        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized
        final StringBuilder sb = new StringBuilder();
        boolean capNext = true;
        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0); // explicit cast not needed
        }
        return sb.toString();
    }

    /**
     * Each CountryCodes entry splits on "_" into a language part and a country part. Returns the
     * language of the first entry whose country equals countryCode ignoring case and whose
     * language is in the supported list by exact match. Returns null when no entry qualifies,
     * including for a null countryCode.
     */
    public static String getLanguageFromCountry(Context context, String countryCode) {
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> languageCodes = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String countryAndCode : countryCodes) {
            String[] arr = countryAndCode.split("_");
            if (arr.length > 1 && arr[1].equalsIgnoreCase(countryCode) && languageCodes.contains(arr[0])) {
                return arr[0];
            }
        }

        return null;
    }

    public static final String change_language = "change_language";
}
