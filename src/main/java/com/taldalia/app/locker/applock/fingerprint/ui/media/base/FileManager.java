/*
 * Builds the on-disk layout of the private vault under external storage and names the files moved
 * into it. Two layouts coexist: canUseNewFlow picks the encoded one whenever the legacy
 * "/dont_remove/.vault/" folder is absent or empty, and pathAlbumMediaVaultFolder,
 * createPrivateVaultFolder, newNameFileInVault and getPrefixTypeFile all branch on it. In the
 * encoded layout the file extension is stripped from the stored name and kept in a Paper-backed
 * JSON map, which getFileExtension reads back and can remove. The remaining methods format sizes
 * and sum directory contents.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.utility.DebugLog;

import io.paperdb.Paper;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class FileManager {
    /**
     * Marker placed between the timestamp and the original name; getPrefixTypeFile wraps it as "_"
     * + marker + type + "_", and getOldNameOfFileInVault searches for that same string.
     */
    private static final String PREFIX_TYPE_FILE = "MVAULT";
    /**
     * Used instead of PREFIX_TYPE_FILE only when useTOH is set and the new flow is active.
     */
    private static final String PREFIX_TYPE_FILE_TOH = "TOHSoft";
    /**
     * Paper key under which the whole extension map is stored as one JSON string.
     */
    private static final String FILE_EXTENSIONS_MAPPING = "file_extensions";


    /**
     * Path private folder root.
     */
    public static String pathPrivateVaultFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.taldalia.app.locker.applock.fingerprint";
    }


    /**
     * Path private folder child
     *
     * @param childFolder name of child, ex: /intruder,..
     * @return full path of folder:
     * EX: pathPrivateVaultFolder("/intruder/"); -> root_device + private folder + /intruder/.
     */
    public static String pathPrivateVaultFolder(String childFolder) {
        // childFolder is appended verbatim, so it must start with "/" to land inside the root;
        // every call in these files passes one that does.
        return Environment.getExternalStorageDirectory() + File.separator + ".com.taldalia.app.locker.applock.fingerprint" + childFolder;
    }

    /**
     * Path private folder child
     *
     * @param childFolder name of child, ex: /intruder,..
     * @return full path of folder:
     * EX: pathPrivateVaultFolderNew("/intruder/"); -> root_device + private folder + /intruder/.
     */
    public static String pathPrivateVaultFolderNew(String childFolder) {
        // Produces exactly the same path as pathPrivateVaultFolder(String).
        return Environment.getExternalStorageDirectory() + File.separator + ".com.taldalia.app.locker.applock.fingerprint" + childFolder;
    }

    /**
     * Returns an album directory ending in "/", which the move task relies on when it appends the
     * file name. In the legacy layout, folder "abc" and type ".photo" give root +
     * "/dont_remove/.vault/abc/.photo/". In the new layout the type segment is Base64-encoded and
     * the fixed segment is the encoded literal.
     */
    static String pathAlbumMediaVaultFolder(String folder, String type) {
        if (canUseNewFlow()) {
            return pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/" + folder + "/" +
                    MyTextUtils.encodeStringToBase64(type) + "/");
        } else {
            return pathPrivateVaultFolder("/dont_remove/.vault/" + folder + "/" + type + "/");
        }
    }

    /**
     * The mkdirs result is ignored, so a folder that already exists is not treated as an error.
     */
    public static void createPrivateVaultFolder() {
        if (canUseNewFlow()) {
            new File(pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/")).mkdirs();
        } else {
            new File(pathPrivateVaultFolder("/dont_remove/.vault/")).mkdirs();
        }
        // A .nomedia file in the vault root tells the Android media scanner not to index anything
        // below it; if it cannot be created, the failure is only logged.
        try {
            new File(pathPrivateVaultFolder(), ".nomedia").createNewFile();
        } catch (Exception e) {
            AppLogger.d("create .nomedia false: " + e.getMessage());
        }
    }

    public static String readableFileSize(long size) {
        // Non-positive sizes return early because log10 of zero or of a negative number is not
        // finite.
        if (size <= 0) return "0 Bytes";
        String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 just below size. For 1536, log10(1536)/log10(1024) is
        // about 1.06, which truncates to 1, giving 1536/1024 = "1.5 KB". For 1023 it is 0, giving
        // "1,023 Bytes".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getFileSizeKb(long size) {
        // Integer division truncates: 1500 bytes gives "1KB", and anything under 1024 gives "0KB".
        return (size / 1024) + "KB";
    }


    public static String newNameFolderInVault(MediaObj media) {
        // Null media yields an empty name. Otherwise the key is the trimmed Base64 of the media's
        // original gallery folder path, used both as the vault folder name and as the top-level
        // key of the extension map.
        if (media == null) return "";
        String albumName = media.getOriginalFolderInGalleryPath();

        return MyTextUtils.encodeStringToBase64(albumName).trim();
    }


    public static String getNameOrginalFolderInGallery(String encodeString) {
        // Reverses the Base64 encoding that newNameFolderInVault applies to a gallery folder path.
        return MyTextUtils.decodeBase64ToString(encodeString);
    }


    public static String newNameFileInVault(MediaObj media) {
        // Each call reads the clock, so two calls for the same media give different names. In the
        // new flow the name is timestamp + prefix + name without extension, all Base64-encoded,
        // and as a side effect the extension is saved to the Paper map. In the legacy flow a
        // ".photo" file named "cat.jpg" becomes "<millis>_MVAULT.photo_cat.jpg", left readable.
        if (canUseNewFlow()) {
            String newName = System.currentTimeMillis() + getPrefixTypeFile(media.getFileType(), true) + getMediaFileNameWithoutExtension(media);
            return MyTextUtils.encodeStringToBase64(newName);
        } else
            return System.currentTimeMillis() + getPrefixTypeFile(media.getFileType(), true) + media.getName();
    }

    public static String getPrefixTypeFile(String type, boolean useTOH) {
        // useTOH only matters in the new flow; otherwise callers get "_" + PREFIX_TYPE_FILE + type
        // + "_".
        if (useTOH && canUseNewFlow()) {
            return "_" + PREFIX_TYPE_FILE_TOH + type + "_";
        } else {
            return "_" + PREFIX_TYPE_FILE + type + "_";
        }
    }

    private static String getMediaFileNameWithoutExtension(MediaObj media) {
        String fileName = media.getName();
        // Splits at the last dot, so "a.b.jpg" becomes "a.b" plus ".jpg", stores that pair and
        // returns the base. A null name or one without a dot is returned unchanged and nothing is
        // stored.
        if (fileName != null && fileName.contains(".")) {
            String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            String fileNameExt = fileName.substring(0, fileName.lastIndexOf("."));
            saveFileExtension(media, fileNameExt, ext);
            DebugLog.loge("File extension: " + ext);
            return fileNameExt;
        } else {
            return fileName;
        }
    }

    private static void saveFileExtension(MediaObj media, String fileNameExt, String value) {
        try {
            // Reads, modifies and writes back the whole map, shaped {vaultFolder: {fileType:
            // {baseName: ".ext"}}}; a missing key starts from "{}". A repeated base name in the
            // same folder and type overwrites the earlier extension. Any parse or storage error is
            // logged and nothing is saved.
            String extensionValues = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonValues = new JSONObject(extensionValues);
            JSONObject jsonFolder = new JSONObject();
            String nameFolderVaultFolder = FileManager.newNameFolderInVault(media);
            if (jsonValues.has(nameFolderVaultFolder)) {
                jsonFolder = jsonValues.getJSONObject(nameFolderVaultFolder);
            }
            JSONObject jsonItem = new JSONObject();
            if (jsonFolder.has(media.getFileType())) {
                jsonItem = jsonFolder.getJSONObject(media.getFileType());
            }
            jsonItem.put(fileNameExt, value);
            jsonFolder.put(media.getFileType(), jsonItem);
            jsonValues.put(nameFolderVaultFolder, jsonFolder);
            Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonValues.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    static String getFileExtension(String nameFolderVaultFolder, String fileType,
                                   String fileRealName, boolean isRemove) {
        try {
            // Looks up the extension stored by saveFileExtension; a missing level at any depth, or
            // an exception, yields "". Two fixed fileType literals are swapped for ".photo" and
            // ".video" before the lookup; any other value is used as given.
            String fModify = fileType;
            if (fileType.equals("LnBob3Rv")) {
                fModify = ".photo";
            }
            if (fileType.equals("LnZpZGVv")) {
                fModify = ".video";
            }
            String extensionValues = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonValues = new JSONObject(extensionValues);
            if (!jsonValues.has(nameFolderVaultFolder)) return "";
            JSONObject jsonFolder = jsonValues.getJSONObject(nameFolderVaultFolder);
            if (!jsonFolder.has(fModify)) return "";
            if (!jsonFolder.getJSONObject(fModify).has(fileRealName)) return "";
            String result = jsonFolder.getJSONObject(fModify).getString(fileRealName);
            // With isRemove the entry is deleted and the map rewritten, so a second lookup for the
            // same name returns "".
            if (isRemove) {
                jsonValues.getJSONObject(nameFolderVaultFolder)
                        .getJSONObject(fModify).remove(fileRealName);
                Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonValues.toString());
            }
            return result;
        } catch (Exception e) {
            DebugLog.loge(e);
            return "";
        }
    }

    //Find old file name of file after move to vault
    static String getOldNameOfFileInVault(String newName) {
        // Falls back to "_" when neither prefix is present, returning everything after the first
        // underscore. With the legacy prefix active, "123_MVAULT.photo_cat.jpg" yields "cat.jpg".
        // Which prefix is tried depends on canUseNewFlow at call time, not at the time the name
        // was made.
        String prefix = "_";
        if (newName.contains(getPrefixTypeFile(".photo", true))) {
            prefix = getPrefixTypeFile(".photo", true);
        } else if (newName.contains(getPrefixTypeFile(".video", true))) {
            prefix = getPrefixTypeFile(".video", true);
        }

        return newName.substring(newName.indexOf(prefix) + prefix.length(), newName.length());
    }

    /**
     * Recursively sums file lengths. A null dir, or one whose listFiles returns null (not a
     * directory or unreadable), counts as 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file != null && file.isDirectory()) {
                    size += getDirSize(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    static String pathDownloadFolderOfDevice() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * True when the legacy "/dont_remove/.vault/" folder does not exist or Utils.isEmptyList
     * reports no files in it, so a device that already holds legacy vault files stays on the
     * legacy layout. It checks the file system on every call.
     */
    public static boolean canUseNewFlow() {
        return !new File(pathPrivateVaultFolder("/dont_remove/.vault/")).exists()
                || Utils.isEmptyList(FileUtils.listFilesInDir(pathPrivateVaultFolder("/dont_remove/.vault/")));

    }

}
