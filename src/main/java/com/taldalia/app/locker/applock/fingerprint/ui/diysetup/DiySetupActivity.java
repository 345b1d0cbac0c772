package com.taldalia.app.locker.applock.fingerprint.ui.diysetup;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.GalleryPhotoDiyActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;

/**
 * First screen of the DIY photo lock setup: explains it and opens the album list where the 10
 * photos are picked (GalleryPhotoDiyActivity, then DiySelectPhotosActivity, then
 * DiySetupConfirmPassActivity).
 * <p>
 * "INDEX_THEME" (the DIY theme picked in the theme store; by default the DIY theme saved last) and
 * "EXTRA_SETUP_SECONDARY_PASSWORD" are passed down the chain. When the confirm screen has saved
 * the password it broadcasts INTENT_FILTER_FINISH_ACTIVITY, which closes this screen with
 * RESULT_OK.
 */
public class DiySetupActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {
    View viewRoot;

    private ViewToolBar mToolbar;
    private int mIndexTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup);
        ButterKnife.bind(this);
        mIndexTheme = getIntent().getIntExtra("INDEX_THEME", getThemeModules().getIndexDiyThemeSelect(this));

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_diy_setup));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        findViewById(R.id.btn_diy_select_photos).setOnClickListener(view -> selectPhotos());
        // Unregistered with the base receiver in BaseActivity.onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
                Constants.PERMISSION_INTERNAL_BROADCAST, null);
    }

    private void selectPhotos() {
        Intent intent = new Intent(this, GalleryPhotoDiyActivity.class);
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO");
        intent.putExtra("INDEX_THEME", mIndexTheme);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        startActivity(intent);
    }

    /**
     * The finish broadcast of the confirm screen means the DIY password is saved.
     */
    @Override
    public void handleOnReceiver(Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
            setResult(RESULT_OK);
        }
        super.handleOnReceiver(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }
}
