/*
 * Shows an intruder photo on top of DetailPhotoActivity, adding a save-to-gallery button and a
 * banner ad. initViews extends the superclass setup, wires the button and queues the ad load.
 * Tapping the button asks for confirmation, then hands the current photo to IntruderMvpModel for
 * copying and shows a success toast from its callback.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.detail;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.IntruderMvpModel;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Vector;

public class ViewIntruderImageActivity extends DetailPhotoActivity {
    @BindView(R.id.tv_save_to_gallery)
    TextView tvSaveToGallery;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    @Override
    public void initViews() {
        // Runs the superclass setup before this class touches mToolbar or adds its own listener.
        super.initViews();
        mToolbar.setBackGround(R.drawable.nav_bg);
        this.tvSaveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ViewIntruderImageActivity.this.onClickSaveToGallery();
            }
        });
        loadBannerAds();
    }

    public void loadBannerAds() {
        // A Handler created here uses the calling thread's looper, so the ad load runs only after
        // initViews and the current message have finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewAd);
            }
        });
    }

   private void onClickSaveToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mCurrentPhoto is inherited from DetailPhotoActivity; it is wrapped in a one-item
                // Vector because copyPhotosToGallery is given a Vector of photos.
                IntruderMvpModel.copyPhotosToGallery(new Vector<>(Collections.singletonList(mCurrentPhoto)), new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.show(R.string.msg_success);
                    }
                });
            }
        });
    }

   @Override
   protected int getLayoutResourceId() {
        return R.layout.activity_view_intruder_image;
    }
}
