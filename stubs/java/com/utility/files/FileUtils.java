/*
 * Stand-in for com.utility.files.FileUtils, which no registry serves: removable SD card presence
 * and the write access to it that the app asks for through the document tree picker
 * (Intent.ACTION_OPEN_DOCUMENT_TREE, request code 113 in the callers).
 */
package com.utility.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

public final class FileUtils {

    // The request code the callers start the tree picker with.
    private static final int REQUEST_CODE_TREE_URI = 113;
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String PRIMARY_VOLUME = "primary";

    private FileUtils() {
    }

    /**
     * True when a removable, mounted volume (an SD card) is present next to the primary storage.
     */
    public static boolean isExistSDCard(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return false;
        }
        for (File dir : dirs) {
            if (dir != null
                    && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app holds a persisted write grant on a document tree of a secondary (SD card)
     * volume.
     */
    public static boolean isHavePermissionWithTreeUri(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && isSecondaryVolumeTree(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps (persists) read and write access to the tree the user picked. Returns true when the
     * result was the picker's and a tree was granted.
     */
    public static boolean precessRequestTreeUriPermissionResult(Activity activity, int requestCode,
                                                                int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_TREE_URI || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return false;
        }
        Uri treeUri = data.getData();
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri, flags);
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }

    private static boolean isSecondaryVolumeTree(Uri uri) {
        if (uri == null || !EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        String documentId;
        try {
            documentId = DocumentsContract.getTreeDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = documentId.indexOf(':');
        String volume = colon >= 0 ? documentId.substring(0, colon) : documentId;
        return !PRIMARY_VOLUME.equals(volume);
    }
}
