/*
 * Test screen whose buttons start the lock overlay service in the foreground or open TestActivity2
 * in one of two modes, passed through the "hao" extra. The click methods are package-private so
 * the binding class in the same package can call them once ButterKnife.bind runs in onCreate.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewService;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

public class TestActivity extends AppCompatActivity {

    /**
     * Milliseconds taken at the start of onCreate; testTimeRender logs the time elapsed since
     * then, which includes inflating the layout.
     */
    public long time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = System.currentTimeMillis();
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    private void testTimeRender(View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself first, so it logs only once, on the first layout
                // pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                AppLogger.d("TIME_RENDER_HAO: " + (System.currentTimeMillis() - time));
            }
        });
    }

    @OnClick(R.id.btn_lock_view)
    void showLockView(){
        Intent intent = new Intent(TestActivity.this, LockViewService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ContextCompat calls startForegroundService on platform versions that have it and falls
        // back to startService on older ones.
        ContextCompat.startForegroundService(TestActivity.this, intent);
    }

    @OnClick(R.id.btn1)
    void start1(){
        Intent intent = new Intent(TestActivity.this, TestActivity2.class);
        // Mode 1 opens TestActivity2 without inflating its stub.
        intent.putExtra("hao", 1);
        startActivity(intent);
    }

    @OnClick(R.id.btn2)
    void start2(){
        Intent intent = new Intent(TestActivity.this, TestActivity2.class);
        // Mode 2 makes TestActivity2 inflate its ViewStub and report whether the result is a
        // SurfaceView.
        intent.putExtra("hao", 2);
        startActivity(intent);
    }

    private void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        Log.d("HAO_SHOW_LOCK", "show log: " + s);
    }
}
