/*
 * Opens a test layout. Only when the "hao" extra is 2 does it inflate a ViewStub and show a toast
 * saying whether the inflated view is a SurfaceView.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.taldalia.app.locker.applock.fingerprint.R;

public class TestActivity2 extends AppCompatActivity {

    ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        // A missing extra defaults to 1, which leaves the stub uninflated.
        int mode = getIntent().getIntExtra("hao", 1);
        if (mode == 2) {
            viewStub = findViewById(R.id.view_stub);
            // A ViewStub can be inflated only once; the returned view replaces it in the
            // hierarchy.
            View view = viewStub.inflate();

            if (view instanceof SurfaceView) {
                showToast("ok, good");
            } else {
                showToast("not, good");
            }
        }
    }


    private void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        Log.d("HAO_SHOW_LOCK", "show log: " + s);
    }
}
