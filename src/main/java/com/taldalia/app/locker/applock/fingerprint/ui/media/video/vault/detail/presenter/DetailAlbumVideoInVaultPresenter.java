/*
 * Drives the vault album detail screen by keeping the shown album, the videos the user has
 * selected, and whether the view or edit screen is showing. Each change becomes view calls. The
 * helper loads the album and runs unlock and delete, and its callbacks come back here, where the
 * selected videos are removed from the album and the list is redrawn. Single unlocks announced on
 * the EventBus also remove that video. When the album's list becomes empty, the view is sent back
 * to the vault.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.model.GetVideoAlbumInVaultResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MessageEvent;
import com.utility.UtilsLib;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailAlbumVideoInVaultPresenter  extends BasePresenter<DetailAlbumVideoInVaultMvpView> implements GetVideoAlbumInVaultResult {
    private MediaAlbum mMediaAlbum;
    private DetailAlbumVideoInVaultHelper mDetailAlbumVideoInVaultHelper;
    /**
     * Videos in the order they were selected. The list is passed by reference to the helper for
     * unlock and delete, and it is cleared once either completes.
     */
    private ArrayList<MediaObj> mListVideoSelected = new ArrayList<>();
    private boolean mScreenViewVideoIsShowing;
    private String mAlbumName;

    /**
     * This registration must be paired with detachView, which unregisters; a presenter that is
     * never detached keeps receiving events.
     */
    public DetailAlbumVideoInVaultPresenter(){
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(MediaAlbum mediaAlbum) {
        mMediaAlbum = mediaAlbum;
        refreshAndDisplayVideos();
    }

    @Override
    public void getAlbumNameComplete(String name) {
        mAlbumName = name;
        getMvpView().showTitleToolbar(name);
    }

    /**
     * Matches by URI rather than identity, since the event carries its own MediaObj. Breaking
     * right after the removal keeps the for-each loop from continuing over a list it has just
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getEvent() == Event.UNLOCK_MEDIA_SUCCESS) {
            if(mMediaAlbum != null && !UtilsLib.isEmptyList(mMediaAlbum.getMediaList())){
                if (event.getMediaObj() == null) return;

                for (MediaObj mediaObj : mMediaAlbum.getMediaList()){
                    if (TextUtils.equals(mediaObj.getUri(), event.getMediaObj().getUri())) {
                        mMediaAlbum.getMediaList().remove(mediaObj);
                        refreshAndDisplayVideos();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void unlockVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    @Override
    public void deleteVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    /**
     * Removes by equality whatever was selected and clears the selection. It then shows the plain
     * album name and redraws, which returns to the vault if nothing is left.
     */
    private void removeVideoSelectedGetOutAlbumAndUpdateView() {
        for (MediaObj videoObj : mListVideoSelected){
            mMediaAlbum.getMediaList().remove(videoObj);
        }

        mListVideoSelected.clear();
        updateTitleBar();
        refreshAndDisplayVideos();
    }

    /**
     * For album "Trip" with two videos selected the title reads "Trip (2)"; with none it is just
     * "Trip".
     */
    private void updateTitleBar() {
        if(mListVideoSelected.isEmpty()){
            getMvpView().showTitleToolbar(mAlbumName);
        }else {
            getMvpView().showTitleToolbar(mAlbumName + " ("+mListVideoSelected.size()+")");
        }
    }

    public void setDetailAlbumVideoInVaultHelper(DetailAlbumVideoInVaultHelper detailAlbumVideoInVaultHelper) {
        mDetailAlbumVideoInVaultHelper = detailAlbumVideoInVaultHelper;
        mDetailAlbumVideoInVaultHelper.setGetVideoAlbumInVaultResult(this);
    }

    public void loadDefaultScreen(){
        getMvpView().loadBannderAds();
        mScreenViewVideoIsShowing = true;
        getMvpView().loadScreenViewVideo();
    }

    public void getVideoAlbumInVault(Intent intent) {
        mDetailAlbumVideoInVaultHelper.getAlbumFromIntent(intent);
    }

    /**
     * loadDefaultScreen sets the flag to true, so the first call here switches to the edit screen
     * and the next one switches back.
     */
    public void updateCurrScreen() {
        mScreenViewVideoIsShowing = !mScreenViewVideoIsShowing;
        if(mScreenViewVideoIsShowing){
            getMvpView().loadScreenViewVideo();
        }else {
            getMvpView().loadScreenEditVideos();
        }
    }

    /**
     * Only the first video whose URI equals the given one is removed; with no match nothing is
     * redrawn.
     */
    public void removeVideoAndRefreshView(String uri) {
        AppLogger.d( "removeVideoAndRefreshView: "+uri);
        int index = -1;
        for (int i=0; i<mMediaAlbum.getMediaList().size();i++){
            if(mMediaAlbum.getMediaList().get(i).getUri().equals(uri)){
                index = i;
                break;
            }
        }

        if(index >= 0){
            mMediaAlbum.getMediaList().remove(index);
            refreshAndDisplayVideos();
        }
    }

    /**
     * Hands the view a copy, so later removals from the album list don't change the list the view
     * holds. An empty album sends the user back to the vault instead. mMediaAlbum must already be
     * loaded.
     */
    private void refreshAndDisplayVideos(){
        ArrayList<MediaObj> list = new ArrayList<>();
        list.addAll(mMediaAlbum.getMediaList());
        if(!list.isEmpty()){
            getMvpView().displayVideoInAlbum(list);
        }else {
            getMvpView().onReturnVideoVault();
        }
    }

    /**
     * The view gets the position of the first video with the same URI together with the whole
     * album; an unknown video opens nothing.
     */
    public void loadDetailVideo(MediaObj videoObj) {
        if(videoObj != null){
            for (int i = 0; i< mMediaAlbum.getMediaList().size();i++){
                if(videoObj.getUri().equals(mMediaAlbum.getMediaList().get(i).getUri())){
                    getMvpView().loadDetailVideo(i, mMediaAlbum);
                    break;
                }
            }
        }
    }

    /**
     * A video flagged selected is appended, otherwise removed. When the selection is empty or as
     * large as the album, the view is told that all are unselected or all are selected; sizes in
     * between only change the title.
     */
    public void updateListVideoSelect(MediaObj mediaObj) {
        if(mediaObj != null){
            if(mediaObj.isSelected()){
                mListVideoSelected.add(mediaObj);
            }else {
                mListVideoSelected.remove(mediaObj);
            }

            if(mListVideoSelected.isEmpty()){
                getMvpView().justUnSelectAllVideos();
            }else if(mListVideoSelected.size() == mMediaAlbum.getMediaList().size()){
                getMvpView().justSelectedAllVideos();
            }

            updateTitleBar();
        }
    }

    public void onBackPressed() {
        if(!mListVideoSelected.isEmpty()){
            getMvpView().confirmOnBackPressed();
        }else {
            getMvpView().onReturnVideoVault();
        }
    }

    /**
     * Rebuilds the selection from scratch. Each video passes through updateListVideoSelect, so
     * only those flagged selected are kept, and the view and title are updated after every item.
     */
    public void updateAllVideoSelected(ArrayList<MediaObj> listVideoObj) {
        mListVideoSelected.clear();
        for (MediaObj videoObj : listVideoObj){
            updateListVideoSelect(videoObj);
        }
    }

    public void validateForRemoveAllVideoSelected() {
        if(mListVideoSelected.isEmpty()){
            getMvpView().emptyVideoSelected();
        }else {
            getMvpView().confirmRemoveVideoSelected();
        }
    }

    public void validateForUnLockAllVideoSelected() {
        if(mListVideoSelected.isEmpty()){
            getMvpView().emptyVideoSelected();
        }else {
            getMvpView().confirmUnlockVideoSeleted();
        }
    }

    public void cancelAllTaskExisted(){
        mDetailAlbumVideoInVaultHelper.cancelAllTasks();
    }

    /**
     * Completion arrives through unlockVideoSelectedComplete, which prunes the album using this
     * same list.
     */
    public void unLockAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.unLockVideos(mListVideoSelected);
    }

    public void deleteAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.deleteVideos(mListVideoSelected);
    }
}
