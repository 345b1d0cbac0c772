package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.utility.DebugLog;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Finds media: the gallery albums of the device (through MediaStore), the albums hidden in the
 * private vault and the intruder selfies (through the files in the private folder).
 * <p>
 * A vault album is the folder pathAlbumMediaVaultFolder of FileManager builds:
 * vault root / encoded original gallery folder / type folder (".photo" or ".video", encoded in
 * the new flow) / files named by FileManager.newNameFileInVault.
 */
public class DeviceMediaManager {
    private static final String TAG = "DeviceMediaManager";

    private static final Comparator<MediaAlbum> ALBUM_BY_NAME = new Comparator<MediaAlbum>() {
        @Override
        public int compare(MediaAlbum a1, MediaAlbum a2) {
            return String.CASE_INSENSITIVE_ORDER.compare(a1.getName(), a2.getName());
        }
    };

    /**
     * The intruder selfies, as one album. Never null; an empty album when there is none.
     */
    public static MediaAlbum getIntruderAlbumsInPrivate() {
        File folder = new File(FileManager.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY));
        MediaAlbum album = new MediaAlbum(Constants.INTRUDER_FOLDER_NAME);
        File[] files = folder.listFiles();
        if (files != null) {
            long id = 0;
            for (File file : files) {
                if (file.isFile() && !file.getName().startsWith(".")) {
                    album.getMediaList().add(new MediaObj(id++, file.getAbsolutePath(), file.getName(),
                            file.getName(), MediaObj.TYPE_PHOTO, folder.getAbsolutePath(),
                            file.length(), file.lastModified()));
                }
            }
        }
        return album;
    }

    /**
     * The vault albums holding files of the given types (".photo", ".video"). A gallery folder
     * with both photos and videos gives one album when both types are asked for. Albums are
     * sorted by name, their files newest first; empty albums are left out.
     */
    public static Vector<MediaAlbum> getMediaAlbumsInPrivateVault(String... types) {
        Map<String, MediaAlbum> albums = new HashMap<>();
        long[] nextId = {0};
        // New flow root (encoded names) and the old flow root (plain names); a vault only holds
        // files in one of them, but reading both costs nothing.
        File newRoot = new File(FileManager.pathPrivateVaultFolder(Constants.PRIVATE_VAULT_BASE64));
        walkVaultFolder(newRoot, newRoot, true, types, albums, nextId);
        File oldRoot = new File(FileManager.pathPrivateVaultFolder(Constants.PRIVATE_VAULT));
        walkVaultFolder(oldRoot, oldRoot, false, types, albums, nextId);
        return sortedAlbums(albums);
    }

    /**
     * Deletes a file through the storage access framework, for files on a removable SD card,
     * where File.delete() fails. Needs the SD card tree permission the gallery screens ask for
     * (OPEN_DOCUMENT_TREE); without it nothing happens.
     */
    @TargetApi(21)
    public static void deleteFileV21(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        try {
            DocumentFile document = findDocumentFile(context, file);
            if (document != null) {
                document.delete();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * The gallery albums of the device, from MediaStore: one album per folder, photos and/or
     * videos. Albums are sorted by name, their files newest first.
     */
    static Vector<MediaAlbum> getMediaAlbumsInDevice(Context context, boolean withPhotos, boolean withVideos) {
        Map<String, MediaAlbum> albums = new HashMap<>();
        if (withPhotos) {
            queryMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaObj.TYPE_PHOTO, albums);
        }
        if (withVideos) {
            queryMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaObj.TYPE_VIDEO, albums);
        }
        return sortedAlbums(albums);
    }

    private static void queryMediaStore(Context context, Uri contentUri, String type, Map<String, MediaAlbum> albums) {
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED};
        String vaultRoot = FileManager.pathPrivateVaultFolder();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path) || path.startsWith(vaultRoot)) continue;
                File folder = new File(path).getParentFile();
                if (folder == null) continue;
                String name = cursor.getString(2);
                if (TextUtils.isEmpty(name)) {
                    name = new File(path).getName();
                }
                String folderPath = folder.getAbsolutePath();
                MediaAlbum album = albums.get(folderPath);
                if (album == null) {
                    album = new MediaAlbum(folder.getName());
                    albums.put(folderPath, album);
                }
                // DATE_MODIFIED is in seconds.
                album.getMediaList().add(new MediaObj(cursor.getLong(0), path, name, name, type,
                        folderPath, cursor.getLong(3), cursor.getLong(4) * 1000L));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Walks the vault below root. A folder holding a type folder is an album folder: its path
     * relative to root is the encoded gallery folder (FileManager.newNameFolderInVault).
     */
    private static void walkVaultFolder(File root, File dir, boolean encodedNames, String[] types,
                                        Map<String, MediaAlbum> albums, long[] nextId) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (!child.isDirectory()) continue;
            String type = dir.equals(root) ? null : typeOfFolder(child.getName(), types);
            if (type != null) {
                addVaultFiles(root, dir, child, type, encodedNames, albums, nextId);
            } else {
                walkVaultFolder(root, child, encodedNames, types, albums, nextId);
            }
        }
    }

    private static String typeOfFolder(String folderName, String[] types) {
        for (String type : types) {
            if (folderName.equals(type)
                    || folderName.trim().equals(MyTextUtils.encodeStringToBase64(type).trim())) {
                return type;
            }
        }
        return null;
    }

    private static void addVaultFiles(File root, File albumFolder, File typeFolder, String type,
                                      boolean encodedNames, Map<String, MediaAlbum> albums, long[] nextId) {
        File[] files = typeFolder.listFiles();
        if (files == null) return;
        String folderKey = albumFolder.getAbsolutePath().substring(root.getAbsolutePath().length() + 1);
        String originalFolder = decode(folderKey);
        if (TextUtils.isEmpty(originalFolder)) {
            originalFolder = folderKey;
        }
        MediaAlbum album = albums.get(originalFolder);
        for (File file : files) {
            if (!file.isFile()) continue;
            if (album == null) {
                album = new MediaAlbum(new File(originalFolder).getName());
                albums.put(originalFolder, album);
            }
            album.getMediaList().add(new MediaObj(nextId[0]++, file.getAbsolutePath(), file.getName(),
                    realNameOfVaultFile(folderKey, type, file.getName(), encodedNames), type,
                    originalFolder, file.length(), file.lastModified()));
        }
    }

    /**
     * The original file name of a file in the vault. New flow: the name is encoded and its
     * extension is kept apart by FileManager. Old flow: the name carries it.
     */
    private static String realNameOfVaultFile(String folderKey, String type, String nameInVault,
                                              boolean encodedNames) {
        if (!encodedNames) {
            return FileManager.getOldNameOfFileInVault(nameInVault);
        }
        String decoded = decode(nameInVault);
        if (TextUtils.isEmpty(decoded)) {
            return nameInVault;
        }
        String nameWithoutExtension = FileManager.getOldNameOfFileInVault(decoded);
        return nameWithoutExtension + FileManager.getFileExtension(folderKey, type, nameWithoutExtension, false);
    }

    private static String decode(String encoded) {
        try {
            return FileManager.getNameOrginalFolderInGallery(encoded);
        } catch (Exception e) {
            return null;
        }
    }

    private static Vector<MediaAlbum> sortedAlbums(Map<String, MediaAlbum> albums) {
        Vector<MediaAlbum> result = new Vector<>();
        for (MediaAlbum album : albums.values()) {
            if (!album.getMediaList().isEmpty()) {
                Collections.sort(album.getMediaList());
                result.add(album);
            }
        }
        Collections.sort(result, ALBUM_BY_NAME);
        return result;
    }

    /**
     * The document of file under one of the persisted SD card tree permissions, or null. A tree
     * id reads "<volume>:<path in volume>", and the volume is mounted at /storage/<volume>.
     */
    @TargetApi(21)
    private static DocumentFile findDocumentFile(Context context, File file) {
        String path = file.getAbsolutePath();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (!permission.isWritePermission()) continue;
            Uri treeUri = permission.getUri();
            String treeId = DocumentsContract.getTreeDocumentId(treeUri);
            int colon = treeId.indexOf(':');
            if (colon < 0) continue;
            String treeFolder = "/storage/" + treeId.substring(0, colon);
            String pathInVolume = treeId.substring(colon + 1);
            if (!pathInVolume.isEmpty()) {
                treeFolder = treeFolder + "/" + pathInVolume;
            }
            if (!path.startsWith(treeFolder + "/")) continue;
            DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
            for (String segment : path.substring(treeFolder.length() + 1).split("/")) {
                if (document == null) break;
                document = document.findFile(segment);
            }
            if (document != null) {
                return document;
            }
        }
        return null;
    }
}
