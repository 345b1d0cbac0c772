package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewPhoneCallService;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewService;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.MediaHelper;
import com.taldalia.lock.themes.custom.UnlockAppView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Intruder selfie: a front-camera photo taken when wrong passwords reach the threshold set in the
 * settings (UnlockAppView decides when).
 * <p>
 * Photos are JPEG files in the private intruder folder,
 * FileManager.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY), named
 * {@code <capture time in ms>_<package of the locked app>.jpg}, e.g.
 * {@code 1545742800000_com.whatsapp.jpg}; the file's last-modified time is the capture time too.
 * The app is this app lock itself when its own lock screen was the one attacked.
 */
public class SelfieHelper {

    private static final String TAG = SelfieHelper.class.getSimpleName();

    /**
     * Handed to UnlockAppView by each lock screen (StartupActivity, UnlockAppOnResume2Activity,
     * LockViewService), so it knows which app was being unlocked.
     */
    public static class CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {

        private final Context mContext;
        private Camera mCamera;
        private boolean mIsCapturing;

        public CaptureRequestHandler(Context context) {
            mContext = context;
        }

        /**
         * The camera argument is not used: this handler opens the front camera itself and releases
         * it once the photo is saved. The surface view shows the preview the camera needs; until
         * its surface exists, the capture waits for it. A request while one is running is ignored.
         */
        @Override
        public void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView) {
            if (mIsCapturing) {
                return;
            }
            int cameraId = getFrontCameraId();
            if (cameraId < 0) {
                AppLogger.d(TAG + " no front camera");
                return;
            }
            mIsCapturing = true;
            SurfaceHolder holder = surfaceView.getHolder();
            Surface surface = holder.getSurface();
            if (surface != null && !surface.isValid()) {
                holder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        surfaceHolder.removeCallback(this);
                        takePicture(cameraId, surfaceHolder);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                });
            } else {
                takePicture(cameraId, holder);
            }
        }

        private void takePicture(int cameraId, SurfaceHolder holder) {
            try {
                mCamera = Camera.open(cameraId);
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                // Turns the JPEG upright for a phone held in portrait.
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setRotation(info.orientation);
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
                mCamera.takePicture(null, null, (data, cam) -> {
                    savePhoto(data);
                    releaseCamera();
                });
            } catch (Exception e) {
                // Camera busy, disabled or the permission withdrawn: no photo this time.
                AppLogger.d(TAG + " takePicture error: " + e.getMessage());
                releaseCamera();
            }
        }

        private void releaseCamera() {
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                    mCamera.release();
                } catch (Exception e) {
                    AppLogger.d(TAG + " release error: " + e.getMessage());
                }
                mCamera = null;
            }
            mIsCapturing = false;
        }

        private void savePhoto(byte[] data) {
            MediaHelper.createPrivateIntruderFolder();
            File file = new File(FileManager.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY),
                    System.currentTimeMillis() + "_" + getLockedAppPackage() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                AppLogger.d(TAG + " savePhoto error: " + e.getMessage());
            }
        }

        /**
         * The app whose lock screen got the wrong passwords.
         */
        private String getLockedAppPackage() {
            if (mContext instanceof LockViewPhoneCallService) {
                return PriorityAppsHelper.getDefaultPhonePackage();
            }
            if (mContext instanceof LockViewService) {
                return DataManager.getInstance(mContext).getAppIdAppNeedLock();
            }
            return mContext.getPackageName();
        }

        private static int getFrontCameraId() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            }
            return -1;
        }
    }
}
