/*
 * Holds static actions for the main screen: rating, a feedback email, sharing and a link to more
 * apps. rateApp shows a confirmation dialog. Its like answer opens the app's store page, and its
 * dislike answer calls sendFeedback. moreApp uses a link cached in DataManager and calls the
 * remote API only when none is stored. Both API outcomes save a link back, so later calls skip the
 * network.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

public class MainHelper {

    public static void rateApp(final AppCompatActivity activity) {

        ConfirmRatingDialogFragment fragment = new ConfirmRatingDialogFragment();
        fragment.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserConfirm() {
                AppLogger.d("rateApp: " + "com.taldalia.app.locker.applock.fingerprint");
                // Opens the store page for this app's own package id.
                MyViewUtils.openAppInStore(activity, "com.taldalia.app.locker.applock.fingerprint");
            }

            @Override
            public void onUserClickDislike() {
                sendFeedback(activity);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "");

    }

    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto uri limits the chooser to mail apps; the subject is the
        // feedback text, a space, then the app name.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@feedback.example", null));
        try {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_for_app) + " " + activity.getString(R.string.app_name));
            activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Activity activity) {
        // Returns early on a rapid second tap so the share chooser does not open twice.
        if (MyViewUtils.isFastDoubleClick()) return;
        Intent share = null;
        try {
            share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The body is a newline, the localized share text, a blank line, then the store link
            // followed by two newlines.
            String m = "\n" + activity.getString(R.string.msg_share_app) + "\n\n";
            m = m + "https://play.google.com/store/apps/details?id=com.taldalia.app.locker.applock.fingerprint" + "\n\n";
            share.putExtra(Intent.EXTRA_TEXT, m);

            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    /**
     * Opens url in any app that handles ACTION_VIEW; any exception, such as no matching app, is
     * swallowed, so the tap does nothing.
     */
    private static void toMoreApp(Activity activity, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
        }
    }

    public static void moreApp(final Activity activity) {
        final DataManager dataManager = DataManager.getInstance(activity);
        // A non-empty cached link skips the network call entirely.
        if (!TextUtils.isEmpty(dataManager.getLinkToMoreApps()))
            toMoreApp(activity, dataManager.getLinkToMoreApps());
        else {
            // Progress is shown before the request and dismissed first in both the success and the
            // failure callback.
            Utils.showProgress(activity);
            ApiLinkToAppHelper.getInstance().getMoreAppsPackage("com.taldalia.app.locker.applock.fingerprint",
                    new ApiListener<LinkMoreApps>() {
                        @Override
                        public void onSuccess(LinkMoreApps obj, String... args) {
                            Utils.dismissProgress();
                            try {
                                String urlMoreApp = "market://" + obj.moreapp;
                                dataManager.saveLinkToMoreApps(urlMoreApp);
                                // Reads back the cached value, so the link opened is whatever
                                // DataManager stored.
                                toMoreApp(activity, dataManager.getLinkToMoreApps());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(ErrorObj error) {
                            Utils.dismissProgress();
                            // On failure a fixed market link is cached instead, so later calls do
                            // not retry the request.
                            String urlMoreApp = "market://details?id=com.taldalia.call.autocallrecorder";
                            dataManager.saveLinkToMoreApps(urlMoreApp);
                            toMoreApp(activity, dataManager.getLinkToMoreApps());
                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });
        }
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void gift() {
    }
}
