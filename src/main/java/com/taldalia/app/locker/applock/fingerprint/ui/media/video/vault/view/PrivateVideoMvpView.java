/*
 * Screen callbacks the presenter drives: showing loaded albums, the empty state, adding videos
 * from the gallery, and loading banner ads.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivateVideoMvpView extends BaseMvpView {
    void loadPrivateAlbumVideos(ArrayList<MediaAlbum> albums);

    void emptyPrivateVideo();

    void addNewPrivateVideos();

    void loadBannerAdds();
}
