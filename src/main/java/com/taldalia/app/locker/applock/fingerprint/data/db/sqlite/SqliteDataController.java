/*
 * Opens a prebuilt SQLite database that ships in the app's assets. isCreatedDatabase copies the
 * asset into the app's databases folder when the file is absent, and openDatabase then opens that
 * file read-write. The connection lives in a static field shared by all instances, including
 * subclass singletons. Subclasses read and write through getDatabase and the cursor helpers.
 * onCreate and onUpgrade are empty because the schema comes from the copied file, and
 * closeDatabase leaves the connection open so it can be reused.
 */
package com.taldalia.app.locker.applock.fingerprint.data.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteDataController extends SQLiteOpenHelper {

    public final String TAG = getClass().getSimpleName();

    /**
     * Only a default; the constructor replaces it with the real databases folder before any file
     * is touched.
     */
    private static String DB_PATH = "//data//data//%s//databases//";

    private static String DB_NAME = "cache_list_app.sqlite";

    /**
     * Static, so this class and SqliteInstalledAppController share one open connection.
     */
    private static SQLiteDatabase mDatabase;
    private static SqliteDataController instance;
    protected Context mContext;
    protected Gson mGson;

    public static SqliteDataController getInstance(Context mContext) {
        if (instance == null) {
            instance = new SqliteDataController(mContext.getApplicationContext());
        }
        return instance;
    }

    public SqliteDataController(Context context) {
        super(context, DB_NAME, null, 1);
        // The copy goes where openDatabase opens it: the app's own databases folder.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.mContext = context;
        mGson = new Gson();
    }

    /**
     * Returns false only when the asset was just copied; returns true if the file already existed.
     * If the copy throws, the file is removed and an IOException is thrown.
     */
    public boolean isCreatedDatabase() throws IOException {
        boolean isCreated = true;
        if (!checkExistDataBase()) {
            // create database
            getReadableDatabase();
            close();
            try {
                copyDatabaseFromAsset();
                isCreated = false;
            } catch (Exception e) {
                AppLogger.d("isCreatedDatabase %s", "Error copying mDatabase: ");
                deleteDatabase();
                throw new IOException("Error copying database", e);
            }

        }
        return isCreated;
    }

    private boolean checkExistDataBase() {
        try {
            // Only checks that the file exists; its contents are not validated.
            return new File(DB_PATH + DB_NAME).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            AppLogger.d("SqliteDataController getDatabase failed, mDatabase is null");
        }
        return mDatabase;
    }

    private void copyDatabaseFromAsset() throws IOException {
        InputStream assetsDB = mContext.getAssets().open(DB_NAME);
        OutputStream dbOut = new FileOutputStream( DB_PATH + DB_NAME);

        // Copies 1 KB at a time. read returns -1 at end of stream, which ends the loop.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }

        dbOut.flush();
        dbOut.close();
        assetsDB.close();
    }

    public boolean deleteDatabase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile != null && dbFile.exists()) {
            // Returns false when no file exists, as well as when the delete fails.
            return dbFile.delete();
        }
        return false;
    }

    /**
     * Synchronized so two threads cannot both find the connection closed and each open one.
     */
    public synchronized void openDatabase() throws SQLException {
        String myPath = mContext.getDatabasePath( DB_NAME ).getPath();

        if (mDatabase != null && mDatabase.isOpen()) {
            AppLogger.d( "openDatabase : db is already opened" );
        } else {
            // OPEN_READWRITE without CREATE_IF_NECESSARY throws if the file is missing, so
            // isCreatedDatabase must have run first.
            mDatabase = SQLiteDatabase.openDatabase( myPath, null,
                    SQLiteDatabase.OPEN_READWRITE,
                    new DatabaseErrorHandler() {

                        @Override
                        public void onCorruption(SQLiteDatabase dbObj) {
                            AppLogger.d( "openDatabase error onCorruption" );
                        }
                    } );
            AppLogger.d( "openDatabase " );
        }
    }

    /**
     * Does nothing on purpose. Callers call it in finally blocks, and the shared connection stays
     * open for their next calls.
     */
    public void closeDatabase() {

    }

    /**
     * Leaves the field set after closing; the next openDatabase sees isOpen() false and reopens.
     */
    public void realCloseDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    protected String getString(Cursor cursor, String column) {
        // Not wrapped in try, unlike the helpers below, so an error here reaches the caller.
        return cursor.getString( cursor.getColumnIndex( column ) );
    }

    /**
     * Any error, such as a missing column, is logged and yields 0.
     */
    protected int getInt(Cursor cursor, String column) {
        try {
            return cursor.getInt( cursor.getColumnIndex( column ) );
        } catch (Exception e) {
            AppLogger.d( "getInt Error: " + column + "|" + e.getMessage() );
        }
        return 0;
    }

    protected long getLong(Cursor cursor, String column) {
        try {
            return cursor.getLong( cursor.getColumnIndex( column ) );
        } catch (Exception e) {
            AppLogger.d( "getLong error: " + column + "|" + e.getMessage() );
        }
        return 0;
    }

    protected boolean getBoolean(Cursor cursor, String column) {
        try {
            // Only a stored 1 counts as true; 0, 2 or an error all give false.
            return (cursor.getInt( cursor.getColumnIndex( column ) ) == 1);
        } catch (Exception e) {
            AppLogger.d( "getBoolean error: " + column + "|" + e.getMessage() );
        }
        return false;
    }

    public int deleteData_From_Table(String tableName) {
        int rowDeleted = 0;
        // began makes sure endTransaction runs only if beginTransaction succeeded. If the delete
        // throws, setTransactionSuccessful is skipped, the deletion is rolled back and 0 is
        // returned.
        boolean began = false;
        try {
            openDatabase();
            mDatabase.beginTransaction();
            began = true;
            rowDeleted = mDatabase.delete( tableName, null, null);
            if (rowDeleted < 0) {
                return rowDeleted;
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // the transaction is ended in finally
        } finally {
            if (began) {
                mDatabase.endTransaction();
            }
            closeDatabase();
        }
        return rowDeleted;
    }
}
