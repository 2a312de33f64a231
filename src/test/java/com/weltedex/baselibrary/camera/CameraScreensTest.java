/*
 * Drives the two camera screens under Robolectric with fake camera hardware and checks what each
 * hands back to its caller. Each test first registers fake cameras through addCamera, because the
 * screens look up cameras by facing when they open. The face-capture test checks the saved photo
 * file and the rotation degree in the result. The QR test paints a code into a raw preview frame,
 * feeds it through the opened screen's own camera, and checks the decoded text in the result.
 */
package com.weltedex.baselibrary.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weltedex.baselibrary.R;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraScreensTest extends AppTest {

    /**
     * Registers a camera with the shadow so Camera.getCameraInfo reports this facing and sensor
     * orientation for the id. Ids should be added in order from 0.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void faceCaptureReturnsTheSavedFrontCameraPhotoAndItsRotation() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // The two cameras have different orientations (90 and 270), so the asserted degree of 270
        // shows that the front camera was the one used.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        FaceDetectActivity screen = open(FaceDetectActivity.class);
        tap(screen, R.id.btn_take_photo);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertTrue(new File(data.getStringExtra("KEY_FILE_PATH")).isFile());
        // The default of 0 would fail this check, so the extra has to be present.
        assertEquals(270, data.getIntExtra("KEY_FILE_DEGREE", 0));
    }

    @Test
    public void qrScanReturnsTheTextOfTheCodeInAPreviewFrame() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        QrCodeActivity screen = open(QrCodeActivity.class);
        // a 640x480 NV21 frame (the camera's preview size) showing the code on white
        BitMatrix code = new QRCodeWriter().encode("specificLocation=A1&postType=2", BarcodeFormat.QR_CODE, 480, 480);
        // NV21 holds a full-size luminance plane (640*480 = 307200 bytes) followed by interleaved
        // chroma at a quarter size each, which gives 640*480*3/2 = 460800 bytes in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Filling with 255 makes every luminance byte white. The chroma bytes are also filled, but
        // a luminance-based decoder ignores them.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 480; x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written, with a row stride of 640. A dark module
                    // at (10, 3) lands at index 3*640+10 = 1930, so the 480x480 code fills the
                    // left part of the frame.
                    frame[y * 640 + x] = 0;
                }
            }
        }
        // The camera the screen opened is read from its field, so the frame goes through the
        // screen's own registered preview callback.
        Camera camera = ReflectionHelpers.getField(screen, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("specificLocation=A1&postType=2", shadowOf(screen).getResultIntent().getStringExtra("scan_result"));
    }
}
