/*
 * Shows a full-screen translucent overlay window on top of other apps from a started service, and
 * removes it when the service stops. onCreate fetches the WindowManager before initUI inflates the
 * layout and adds it, so displayOverdraw can rely on both fields being set. If adding the window
 * or wiring the button throws, the service stops itself instead. Tapping the unlock button calls
 * stopSelf, which leads to onDestroy detaching the overlay.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.test;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.taldalia.app.locker.applock.fingerprint.R;

public class LockViewServiceTest extends Service {

    /**
     * Obtained in onCreate before initUI runs, because displayOverdraw adds the window through it.
     */
    protected WindowManager windowManager;

    /**
     * Inflated without a parent so it can be the root of its own overlay window; displayOverdraw,
     * initViews and removeView all use it.
     */
    protected View promptsView;



    public LockViewServiceTest() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        initUI();

    }

    @Override
    public void onDestroy() {
        // The overlay is detached before the service is torn down so the window does not outlive
        // it.
        removeView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; any bind request fails with this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void removeView() {
        // removeView throws if the view was never attached, for example when displayOverdraw
        // failed and the service stopped itself.
        try {
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {
            // view was not attached; nothing to remove
        }

    }


    protected void displayOverdraw() {

        // Match-parent width and height plus the full-screen flag cover the whole display, and the
        // translucent pixel format lets transparent parts of the layout show what is underneath.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, // this makes the window take up the full screen
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.CENTER;
        windowManager.addView(promptsView, mParams);

    }

    private void initUI() {
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        promptsView = li.inflate(R.layout.lock_view_service_test, null);

        try {
            displayOverdraw();
        }catch (Exception e){
            forceUnLock();
            // Returning here skips the UI flags and the click wiring for a view that was never
            // attached.
            return;
        }

        setSystemUiVivibility(promptsView);


        // Posting defers the button lookup until the view's message queue runs it, after the
        // window has been added; a failure there also stops the service.
        promptsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                }catch (Exception Ex){
                    forceUnLock();
                }

            }
        });

    }

    protected void initViews() {
        promptsView.findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forceUnLock();
            }
        });
    }

    private void setSystemUiVivibility(View view) {
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Stopping the service triggers onDestroy, which removes the overlay.
     */
    private void forceUnLock(){
        stopSelf();
    }
}
