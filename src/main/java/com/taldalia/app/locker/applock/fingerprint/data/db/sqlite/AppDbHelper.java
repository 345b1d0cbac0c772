/*
 * Keeps an in-memory list of AppEntity backed by the installed_apps table, which is reached
 * through SqliteInstalledAppController. saveCacheApps replaces the list at once and writes the
 * table on a background thread. runGetCacheAppsTask fills the list from the table on a background
 * thread. getCacheApps hands the list to a listener, polling until a save or a load has set it. A
 * version counter stops a slow table read from overwriting a list saved after that read began.
 */
package com.taldalia.app.locker.applock.fingerprint.data.db.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.taldalia.app.locker.applock.fingerprint.data.db.DbListener;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AppDbHelper {

    private static AppDbHelper instance;

    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    private List<AppEntity> mCacheApps;
    private CountDownTimer mCountDownTimer;
    /**
     * Raised by each saveCacheApps call. A read task compares it with the value it captured at the
     * start, so it can tell whether a save happened while it was running.
     */
    private volatile int mCacheVersion;

    public AppDbHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AppDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDbHelper(context);
        }
        return instance;
    }

    public void saveCacheApps(final List<AppEntity> appInfos, @Nullable final DbListener<Boolean> listener) {
        // The cache is set before the background write, so getCacheApps sees the new list without
        // waiting for SQLite.
        mCacheApps = appInfos;
        mCacheVersion++;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                getSqliteInstalledAppController().saveCacheApps(appInfos);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the shared controller singleton, so every call here uses the same static database
     * connection.
     */
    public SqliteInstalledAppController getSqliteInstalledAppController() {
        return SqliteInstalledAppController.getInstance(mContext);
    }

    public void saveCacheApps(List<AppEntity> appInfos) {
        saveCacheApps(appInfos, null);
    }


    public void runGetCacheAppsTask() {
        Log.d("AppDbHelper", "runGetCacheAppsTask start");
        // Example: the task captures version 3, and a save raises it to 4 before the read ends. In
        // onPostExecute 3 != 4, so the saved list is kept.
        final int version = mCacheVersion;
        new AsyncTask<Void, Void, List<AppEntity>>() {
            @Override
            protected List<AppEntity> doInBackground(Void... params) {
                // The result is applied on the main thread in onPostExecute. getInstalledApps never
                // returns null, so once it is applied, getCacheApps stops waiting even if the read failed.
                List<AppEntity> apps = getSqliteInstalledAppController().getInstalledApps();
                Log.d("AppDbHelper", "runGetCacheAppsTask done");
                return apps;
            }

            @Override
            protected void onPostExecute(List<AppEntity> apps) {
                super.onPostExecute(apps);
                if (version == mCacheVersion) {
                    mCacheApps = apps;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getCacheApps(final DbListener<List<AppEntity>> listener) {
        final long start = System.currentTimeMillis();

        // The timer checks every 200 ms for up to 10 s. When onTick finds a list, it calls
        // onFinish itself, and cancel() stops the timer so the listener is not called a second
        // time. If 10 s pass with no list, the timer's own onFinish delivers null.
        mCountDownTimer = new CountDownTimer(10000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCacheApps != null) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                Log.d("AppDbHelper", "getCacheApp time : " + (System.currentTimeMillis() - start));
                listener.onSuccess(mCacheApps);
                cancel();
            }
        };
        // When the list is already set, the listener is called right away on the caller's thread
        // and the timer never starts.
        if (mCacheApps == null) {
            mCountDownTimer.start();
        } else {
            listener.onSuccess(mCacheApps);
        }
    }

    /**
     * Empties and refills the existing list object, so a list earlier passed to saveCacheApps is
     * changed in place too. Called with no arguments, it leaves an empty list that is not null. It
     * does not change mCacheVersion and does not write to SQLite.
     */
    public void updateCacheApps(List<AppEntity>... appInfoList) {
        if (mCacheApps == null) {
            mCacheApps = new ArrayList<>();
        }
        mCacheApps.clear();
        for (List<AppEntity> appInfos : appInfoList) {
            mCacheApps.addAll(appInfos);
        }
        AppLogger.d("updateCacheApps: " + mCacheApps.size());
    }


    /**
     * Returns the live list itself, not a copy. It is null until a save, a completed load or
     * updateCacheApps sets it.
     */
    public List<AppEntity> getCacheAppLists() {
        return mCacheApps;
    }
}
