/*
 * Screen actions that SelectVideosPresenter drives: the title, the album's videos, the move prompt
 * or empty warning, the back-press prompt, and the two exits.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface SelectVideosMvpView extends BaseMvpView {
    void showTitleToolBar(String name);

    void displayVideosInAlbum(ArrayList<MediaObj> list);

    void confirmMoveVideoToPrivateVault();

    void emptyVideoNeedPrivate();

    void confirmOnBackPressed();

    void backToPrivateVideoVault();

    void onFinish();
}
