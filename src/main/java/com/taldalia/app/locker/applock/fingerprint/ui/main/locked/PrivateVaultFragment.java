/*
 * Shows the private media albums in a recycler list, with an empty view and a banner ad when
 * nothing is stored. PrivateMediaHelper does the loading and reports through the
 * GetAlbumMediaResults callbacks. Those callbacks refill the mMediaLists instance the adapter was
 * built on. A load starts after storage permission is granted when the view is created, again on
 * each resume while permission is held, and after an UNLOCK_MEDIA_SUCCESS event from the EventBus.
 * Add requests and album taps go to an ItfOnVaultListener, taken from the host on attach or set
 * directly.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.PrivateMediaHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateVaultFragment extends BaseFragment implements GetAlbumMediaResults, GalleryMediaAdapter.ItfGalleryPhotoListener {

    /**
     * Bundle key for the type string passed to newInstance.
     */
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String mType;
    /**
     * Same list instance the adapter holds, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<MediaAlbum> mMediaLists;
    /**
     * Receives add and album-click requests; cleared in onDetach.
     */
    private ItfOnVaultListener mListener;
    private PrivateMediaHelper mPrivateMediaHelper;
    private GalleryMediaAdapter mAdapter;

    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private Unbinder mUnbinder;

    public static PrivateVaultFragment newInstance(String type) {
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE, "GET_PRIVATE_VIDEO_AND_PHOTO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_vault, container, false);
        // Binding must come before initViews, which uses rvVault and emptyView.
        mUnbinder = ButterKnife.bind(this, rootView);

        initViews();

        // The helper gets this callback before getDataVault runs, so results have a receiver.
        mPrivateMediaHelper = new PrivateMediaHelper(getContext());
        mPrivateMediaHelper.setGetAlbumMediaResults(this);

        getDataVault();

        // Paired with unregister in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    public void loadBannerAdsIfEmpty() {
        // The center banner is loaded and the tab bar expanded only when the list is empty and the
        // vault tab is showing. The banner is not reloaded while it is already visible. Both casts
        // assume the host is MainActivity.
        if (mMediaLists.isEmpty() && ((MainActivity) getActivity()).isVaultTabIsShowing()) {
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
            ((MainActivity) getActivity()).expandSlidingTab();
        } else {
            emptyView.getViewCenterAd().setVisibility(View.GONE);
        }
    }

    /**
     * Needs onCreateView to have run, since initViews creates the adapter.
     */
    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        mAdapter.setIsRefreshAllPhotos(isRefreshAllPhotos);
    }

    public boolean isEmptyData() {
        // Also reports empty before the list has been created.
        return mMediaLists == null || mMediaLists.isEmpty();
    }

    private void initViews() {

        mMediaLists = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(getContext(), mMediaLists);
        mAdapter.setItfGalleryPhotoListener(this);
        rvVault.setAdapter(mAdapter);
        rvVault.setEmptyView(emptyView);
    }

    @SuppressLint("CheckResult")
    private void getDataVault() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mPrivateMediaHelper.getPrivateMedia("GET_PRIVATE_VIDEO_AND_PHOTO", false);
                    } else {
                        UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_storage_permissions);
                    }

                }, throwable -> {
                    // RxPermissions error
                    DebugLog.loge(throwable.getMessage());
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItfOnVaultListener) {
            mListener = (ItfOnVaultListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when permission is already held, so resuming never prompts again.
        if (RuntimePermissions.checkAccessStoragePermission(getContext())) {
            mPrivateMediaHelper.getPrivateMedia("GET_PRIVATE_VIDEO_AND_PHOTO", false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        DebugLog.loge(event);
        // Reloads only on an unlock success with storage permission; other events are just logged.
        if (event == Event.UNLOCK_MEDIA_SUCCESS && RuntimePermissions.checkAccessStoragePermission(getContext())) {
            mPrivateMediaHelper.getPrivateMedia("GET_PRIVATE_VIDEO_AND_PHOTO", false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setItfOnVaultListener(ItfOnVaultListener listener) {
        mListener = listener;
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // Clearing then adding keeps the adapter's list reference valid.
        mMediaLists.clear();
        mMediaLists.addAll(albums);
        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);

    }

    @Override
    public void emptyAlbumMedia() {
        mMediaLists.clear();
        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);
        // Stops here if the views were already unbound by onDestroyView.
        if (emptyView == null) {
            return;
        }
        // The text is the first string, a quoted plus sign, then the second string.
        emptyView.setTextTop(getString(R.string.title_no_media_yet_1) + " \"+\" " + getString(R.string.title_no_media_yet_2));
        // Posting defers the banner check to a later message on this thread's queue, so emptyView
        // is checked again in case the view was destroyed in between.
        new Handler().post(() -> {
            if (emptyView != null) {
                loadBannerAdsIfEmpty();
            }
        });

    }

    @Override
    public void getAlbumMediaError() {

    }

    /**
     * Does nothing when no listener is set.
     */
    public void addToVault() {
        if (mListener != null)
            mListener.addMediaToVault();
    }

    /**
     * Callbacks the host implements to handle adding media and opening an album.
     */
    public interface ItfOnVaultListener {

        void addMediaToVault();

        void onMediaAlbumClick(MediaAlbum album);
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {
        // Album taps from the adapter are dropped when no listener is set.
        if (mListener != null)
            mListener.onMediaAlbumClick(album);
    }
}
