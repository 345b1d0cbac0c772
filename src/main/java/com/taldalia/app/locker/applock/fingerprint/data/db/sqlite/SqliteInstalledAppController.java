/*
 * Maps AppEntity objects to rows of the installed_apps table. It uses the connection and cursor
 * helpers inherited from SqliteDataController. getInstalledApps reads every row into a new list.
 * saveCacheApps replaces the whole table with the given list. getFromCursor and getContentValues
 * convert between a row and an entity, and both use the same five columns.
 */
package com.taldalia.app.locker.applock.fingerprint.data.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SqliteInstalledAppController extends SqliteDataController {

    final private static String TABLE_NAME = "installed_apps";
    public static final int MAX_SAVE_CACHE_APP = 100;
    /**
     * Column names in installed_apps. The two mapping methods read and write name, appId,
     * description, isSystemApp and priority.
     */
    private final String id = "id";
    private final String name = "name";
    private final String appId = "appId";
    private final String description = "description";
    private final String isSystemApp = "isSystemApp";
    private final String priority = "priority";
    private final String isPhoneApp = "isPhoneApp";
    private final String uri = "uri";

    private static SqliteInstalledAppController instance;

    public SqliteInstalledAppController(Context context) {
        super( context );
    }

    public static SqliteInstalledAppController getInstance(Context mContext) {
        if (instance == null) {
            instance = new SqliteInstalledAppController(mContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Never returns null. An error is logged, and any rows read before it are returned; with no
     * rows read, the list is empty.
     */
    public List<AppEntity> getInstalledApps() {
        long startTime = System.currentTimeMillis();
        List<AppEntity> installedApps = new ArrayList<>();
        try {
            openDatabase();

            String sql = "SELECT * FROM " + TABLE_NAME ;

            Cursor c = getDatabase().rawQuery( sql, null );
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                AppEntity installedApp = getFromCursor(c);
                installedApps.add( installedApp );
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            AppLogger.d( "getListOperation ERROR: " + e.getMessage() );
        } finally {
            closeDatabase();
        }
        AppLogger.d("getInstalledApps delay: " + installedApps.size() + "|" + (System.currentTimeMillis()-startTime));
        return installedApps;
    }

    /**
     * Synchronized so two saves on this singleton cannot interleave their delete and inserts.
     * There is no transaction: each insert is committed alone, and an exception leaves only the
     * rows inserted before it.
     */
    public synchronized void saveCacheApps(List<AppEntity> appEntities) {
        try {
            openDatabase();
            try {
                // delete all data before insert new data.
                getDatabase().delete( TABLE_NAME, null, null );
                for (int i = 0; i < appEntities.size(); i++) {
                    // SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so the
                    // loop moves on to the next entity.
                    getDatabase().insert( TABLE_NAME, null, getContentValues(appEntities.get(i)));
                }
            } catch (Exception e) {
                AppLogger.d( "deleteEmails error: " + e.getMessage() );
            }
        } finally {
            closeDatabase();
        }
    }


    /**
     * Columns are looked up by name. A missing int column gives 0 through getInt, while a problem
     * with a string column throws from getString.
     */
    public AppEntity getFromCursor(Cursor c) {
        AppEntity result = new AppEntity();
        result.setName(getString(c, name));
        result.setPackageName(getString(c, appId));
        result.setDescription(getString(c, description));
        result.setAppType(getInt(c, isSystemApp));
        result.setPriority(getInt(c, priority));

        return result;
    }

    /**
     * The inverse of getFromCursor. Each column written here is one that getFromCursor reads back.
     */
    public ContentValues getContentValues(AppEntity appEntity) {
        ContentValues result = new ContentValues();
        result.put(name, appEntity.getName());
        result.put(appId, appEntity.getPackageName());
        result.put(description, appEntity.getDescription());
        result.put( isSystemApp, appEntity.getAppType());
        result.put(priority, appEntity.getPriority());
        return result;
    }
}
