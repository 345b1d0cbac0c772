package com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj;

import java.io.Serializable;

/**
 * One photo or video, either in the device gallery or in the private vault.
 * <p>
 * uri is the absolute file path. name is the file name on disk (in the vault it is the encoded
 * vault name), realName the name shown to the user (the original file name). fileType is
 * ".photo" or ".video". originalFolderInGalleryPath is the gallery folder the file came from, or
 * goes back to when it leaves the vault.
 * <p>
 * Equality is identity: lists of the same album share these objects. The natural order is
 * newest first (by last modified date).
 */
public class MediaObj implements Serializable, Comparable<MediaObj> {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_PHOTO = ".photo";
    public static final String TYPE_VIDEO = ".video";

    private long id;
    private String uri;
    private String name;
    private String realName;
    private String fileType;
    private String originalFolderInGalleryPath;
    private long size;
    private long lastModifyDated;
    private int rotation;
    private boolean selected;

    public MediaObj(long id, String uri, String name, String realName, String fileType,
                    String originalFolderInGalleryPath, long size, long lastModifyDated) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.realName = realName;
        this.fileType = fileType;
        this.originalFolderInGalleryPath = originalFolderInGalleryPath;
        this.size = size;
        this.lastModifyDated = lastModifyDated;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getOriginalFolderInGalleryPath() {
        return originalFolderInGalleryPath;
    }

    public long getSize() {
        return size;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getLastModifyDated() {
        return lastModifyDated;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPhoto() {
        return TYPE_PHOTO.equals(fileType);
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(fileType);
    }

    @Override
    public int compareTo(MediaObj other) {
        return Long.compare(other.lastModifyDated, lastModifyDated);
    }
}
