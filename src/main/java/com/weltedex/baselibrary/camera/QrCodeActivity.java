/*
 * Reads QR codes from camera preview frames. The camera opens in onResume and is released in
 * onPause, while the surface callbacks track mSurfaceReady. Preview starts when both the camera
 * and the surface are ready, and whichever becomes ready second calls startPreview(). A frame is
 * handed to a single background thread only while no decode is pending. The outcome is posted back
 * to the UI thread, which clears the busy flag and, if text was found, finishes with that text.
 */
package com.weltedex.baselibrary.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.weltedex.baselibrary.R;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.utils.ToastUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描二维码：后置摄像头预览，逐帧识别，识别到后以 RESULT_OK 返回文字 "scan_result"
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String SCAN_RESULT = "scan_result";

    /**
     * One reader serves all frames; it is only used from the single decoder thread, one job at a
     * time.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * 识别在后台线程，一次只识别一帧，识别中到来的帧丢弃
     */
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    /**
     * Read and written only on the main thread: preview callbacks arrive there because the camera
     * is opened there, and the decode job clears the flag through runOnUiThread.
     */
    private boolean mDecoding;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean mSurfaceReady;
    private int mPreviewWidth;
    private int mPreviewHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initViews() {
        // Restricting the hints to QR_CODE means other barcode formats are never reported.
        mReader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.QR_CODE)));
        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceView.getHolder().addCallback(this);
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

    @Override
    protected void onDestroy() {
        // Interrupts any decode still running; a result posted after that is dropped by the
        // isFinishing() check.
        mDecoder.shutdownNow();
        super.onDestroy();
    }

    private void openCamera() {
        // 优先后置摄像头，没有时用第一个
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera is taken as a fallback, and any back-facing camera replaces it. With
        // cameras [front, back] the id moves from 0 to 1, and with two back cameras the last one
        // wins.
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            ToastUtils.showShort("无法打开相机");
            finish();
            return;
        }
        // This is read again because the loop left info holding the last camera it inspected. For
        // cameras [back, front] the chosen id is 0, but info still describes the front camera.
        Camera.getCameraInfo(cameraId, info);
        // 页面固定竖屏
        mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation);
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        // The preview size is not changed here, so this default size describes every frame buffer
        // that onPreviewFrame decodes.
        Camera.Size size = parameters.getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        mCamera.setPreviewCallback(this);
        // If the surface already exists, preview starts now; otherwise surfaceCreated starts it.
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
            // The callback is removed before release so that no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览帧为 NV21，前 width*height 字节即亮度，二维码识别与方向无关
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a decode is pending, or after finishing has begun, are dropped.
        if (mDecoding || isFinishing()) {
            return;
        }
        mDecoding = true;
        // The size is captured now so the background job decodes with the dimensions that belonged
        // to this frame, even if openCamera runs again in the meantime.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecoder.execute(() -> {
            String text = null;
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
                text = result.getText();
            } catch (ReaderException e) {
                // 这一帧没有二维码
            } finally {
                // reset() runs after every attempt, whether it found a code or not, so the next
                // frame starts with clean reader state.
                mReader.reset();
            }
            final String scanResult = text;
            runOnUiThread(() -> {
                // Clearing the flag lets the next frame be decoded; when text was found, finish()
                // follows and further frames stop at the isFinishing() check.
                mDecoding = false;
                if (scanResult != null && !isFinishing()) {
                    setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, scanResult));
                    finish();
                }
            });
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Preview can only start once the surface exists, and the camera may not be open yet.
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
