package com.taldalia.app.locker.applock.fingerprint;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the device's media provider (authority "media") under Robolectric: it answers
 * queries on the images and videos collections from the real files under the shadowed external
 * storage, as the media scanner would have indexed them. Like the scanner it skips hidden folders
 * and folders holding a ".nomedia" file. Supported columns: _id, _data, _display_name, _size,
 * date_modified (seconds); rows come newest first; a selection "_data=?" picks one file.
 */
public class MediaStoreStandIn extends ContentProvider {

    /** Registers the stand-in for MediaStore's authority. */
    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes count small photo files into the camera folder, photo0.jpg the newest, one second
     * apart, and registers the stand-in; returns their paths, newest first.
     */
    public static List<String> cameraPhotos(int count) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = new File(folder, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            photo.setLastModified(1_600_000_000_000L - i * 1000L);
            paths.add(photo.getAbsolutePath());
        }
        register();
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean videos = uri.getPath().contains("/video/");
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos, files);
        files.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (selection != null && selection.startsWith(MediaStore.MediaColumns.DATA)
                    && !path.equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(columns[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, File file) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                // A stable id per path, as the provider keeps one row per file.
                return (long) (file.getAbsolutePath().hashCode() & 0x7fffffff);
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000L;
            default:
                return null;
        }
    }

    private static void collect(File dir, boolean videos, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, videos, out);
            } else if (isMedia(child.getName(), videos)) {
                out.add(child);
            }
        }
    }

    private static boolean isMedia(String name, boolean videos) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (videos) {
            return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv");
        }
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
