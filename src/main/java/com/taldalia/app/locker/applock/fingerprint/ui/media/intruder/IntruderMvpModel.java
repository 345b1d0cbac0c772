/*
 * Static helpers behind the intruder-photo screen. Loading and copying run in RxJava Singles on
 * the io scheduler and deliver to the given Consumer on the main thread. Deletion is handed to
 * DeleteMediaFilesTask, which reports back through a callback. getSelectedPhotos turns a set of
 * list positions into the matching MediaObj list.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.MediaHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

public class IntruderMvpModel {

    @SuppressLint("CheckResult")
    public static void getIntruderPhotos(Consumer<MediaAlbum> listener) {
        // Only a success Consumer is subscribed, so an exception thrown inside create goes to
        // RxJava's global error handling instead of to the listener.
        Single.create((SingleOnSubscribe<MediaAlbum>) emitter -> {
            MediaAlbum mediaAlbum = DeviceMediaManager.getIntruderAlbumsInPrivate();
            // Sorts the album's list in place by MediaObj's natural order before it reaches the
            // listener.
            Collections.sort(mediaAlbum.getMediaList());
            emitter.onSuccess(mediaAlbum);
        }).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(listener);

    }

    /**
     * HashSet iteration order is not index order, so the result need not follow the order in
     * photos. An index outside photos throws.
     */
    static Vector<MediaObj> getSelectedPhotos(Vector<MediaObj> photos, HashSet<Integer> selectedPhotoIndex) {

        Vector<MediaObj> selectedPhoto = new Vector<>();

        for (Integer i : selectedPhotoIndex) {
            selectedPhoto.add(photos.get(i));
        }

        return selectedPhoto;
    }

    @SuppressLint("CheckResult")
    public static void copyPhotosToGallery(Vector<MediaObj> selectedPhotos, Consumer<Boolean> onResultCallback) {
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            MediaHelper.copyIntruderPhotoToGallery(selectedPhotos);
            // Always emits true once the copy returns; an exception from the copy skips the
            // callback.
            emitter.onSuccess(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResultCallback);
    }

    static void deletePhotos(Context context, Vector<MediaObj> selectedPhotos, Consumer<Boolean> onResultCallback) {
        // An exception thrown by the Consumer is caught and printed, so the callback's failure
        // does not reach the task.
        DeleteMediaFilesTask task = new DeleteMediaFilesTask(context, () -> {
            try {
                onResultCallback.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A fresh ArrayList is passed, so later changes to selectedPhotos do not alter the list
        // given to the task.
        task.execute(new ArrayList<>(selectedPhotos));
    }

}
