/*
 * Takes one still photo, preferring the front camera, and returns the path of the saved file. The
 * camera opens in onResume and is released in onPause, and preview starts once both the camera and
 * the surface are ready. A button tap calls takePicture, and its JPEG callback writes the bytes to
 * the cache directory. The result holds that path and the angle recorded in openCamera.
 */
package com.weltedex.baselibrary.camera.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weltedex.baselibrary.R;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 人脸抓拍：前置摄像头预览，点击拍照后保存为 JPEG，
 * 以 RESULT_OK 返回 KEY_FILE_PATH（图片路径）和 KEY_FILE_DEGREE（图片需要顺时针旋转的角度）；
 * 返回键或打不开相机时为 RESULT_CANCELED
 */
public class FaceDetectActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    public static final String KEY_FILE_DEGREE = "KEY_FILE_DEGREE";

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean mSurfaceReady;
    /**
     * Set on the first tap so that further taps cannot call takePicture while a capture is
     * pending; the activity finishes once the JPEG arrives.
     */
    private boolean mTaking;
    /**
     * The sensor mounting angle of the opened camera, recorded in openCamera and returned with the
     * photo.
     */
    private int mDegree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    @Override
    public void initViews() {
        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(v -> takePhoto());
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // 优先前置摄像头，没有时用第一个
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // The first camera is the fallback, and any front camera replaces it, so with several
        // front cameras the last one wins.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            ToastUtils.showShort("无法打开相机");
            // Finishing here leaves the result as RESULT_CANCELED.
            finish();
            return;
        }
        // This is read again because the loop left info describing the last camera inspected,
        // which may differ from the chosen one.
        Camera.getCameraInfo(cameraId, info);
        // 页面固定竖屏，照片的旋转角度就是传感器的安装角度；前置预览是镜像的
        mDegree = info.orientation;
        mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation);
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void takePhoto() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, (data, camera) -> {
            File file = FileUtils.getFileFromBytes(data,
                    new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg").getPath());
            Intent intent = new Intent();
            intent.putExtra(KEY_FILE_PATH, file.getAbsolutePath());
            intent.putExtra(KEY_FILE_DEGREE, mDegree);
            setResult(RESULT_OK, intent);
            // Finishing triggers onPause, which releases the camera.
            finish();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until onPause releases it.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
