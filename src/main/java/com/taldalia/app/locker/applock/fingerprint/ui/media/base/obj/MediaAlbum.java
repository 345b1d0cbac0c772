package com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj;

import java.io.Serializable;
import java.util.Vector;

/**
 * A folder of media: a gallery folder on the device, or the vault folder that holds the files
 * hidden from one gallery folder. It travels between screens as a Serializable intent extra
 * ("photo_album" / "video_album").
 */
public class MediaAlbum implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Vector<MediaObj> mediaList = new Vector<>();

    /**
     * @param name shown name, e.g. "Camera" for the folder /sdcard/DCIM/Camera
     */
    public MediaAlbum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list; callers sort it and remove from it in place.
     */
    public Vector<MediaObj> getMediaList() {
        return mediaList;
    }

    /**
     * Path of the first item (the newest one once sorted), or "" for an empty album.
     */
    public String getCoverUri() {
        return mediaList.isEmpty() ? "" : mediaList.get(0).getUri();
    }
}
