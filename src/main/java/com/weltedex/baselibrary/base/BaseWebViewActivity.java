/*
 * Shows a web page in the layout's ProgressWebView and answers the page's file inputs with a
 * picture taken by the camera or picked from the album. initViews wires up the view and its
 * settings. Subclasses load a page with setUrl and may decide about each link in
 * handlerOverrideUrlLoading. When the page asks for a file, the WebView's callback is parked in
 * uploadMessage or uploadMessageAboveL and uploadPicture shows the choice dialog. The dialog's
 * cancel, onRequestPermissionsResult or onActivityResult later answers and clears that callback,
 * while mCurrentPhotoPath and mLastPhothPath carry the photo file between takePhoto,
 * onActivityResult and the next camera choice.
 */
package com.weltedex.baselibrary.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltedex.baselibrary.utils.ProgressWebView;
import com.weltedex.baselibrary.R;

import java.io.File;
import java.util.UUID;

public class BaseWebViewActivity extends BaseActivity {


    /**
     * Assigned in initViews, so it is null before that runs; setUrl and the back-key listener rely
     * on it.
     */
    protected ProgressWebView mWebView;

    /**
     * Does nothing here, so no page is shown until setUrl is called.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        // The layout from getLayoutId must contain a view with id web_view; otherwise findViewById
        // returns null and the next line fails.
        mWebView = findViewById(R.id.web_view);
        WebSettings setting = mWebView.getSettings();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true for every link means the WebView never follows a link by itself.
                // The page changes only when handlerOverrideUrlLoading approves and loadUrl is
                // called here, and with the default approval every link opens in this same view.
                if (handlerOverrideUrlLoading(view, url))
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Cancelling stops loading any page whose certificate check fails, and no prompt
                // is shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
                // Only the key-down of Back is consumed, and only while the WebView has history to
                // go back to; otherwise false passes Back on to the activity's own handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                        mWebView.goBack(); //goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

        // JavaScript and DOM storage are on for the pages' scripts, and wide viewport with
        // overview mode scales the page to the screen width.
        setting.setJavaScriptEnabled(true);
        //扩大比例的缩放
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDomStorageEnabled(true);

        setting.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 bytes, that is 8 MiB of application cache.
        setting.setAppCacheMaxSize(8 * 1024 * 1024);

        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Lets page scripts open windows without a user gesture.
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        setting.setDatabaseEnabled(true);
        // The app-private "database" directory is used only as the geolocation database path
        // below.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        setting.setGeolocationEnabled(true);
        setting.setGeolocationDatabasePath(dir);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists from Lollipop on; compatibility mode lets an HTTPS page
            // load some HTTP content instead of blocking all of it.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Zoom is off for both gestures and built-in controls.
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);

        // onProgressChanged only calls super. The work is in the two file-chooser hooks, which
        // store the WebView's callback before showing the dialog so the later result handlers can
        // answer it.
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             final FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                // True tells the WebView that the app answers filePathCallback itself; until then
                // the callback is held in uploadMessageAboveL.
                return true;
            }

            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType,
                                        final String capture) {
                // The single-Uri callback is kept apart from the array form because it is answered
                // with one Uri instead of an array.
                uploadMessage = uploadMsg;
                uploadPicture();
            }

        });
    }


    /**
     * Hook for subclasses: returning false stops a link from loading at all, since
     * shouldOverrideUrlLoading always claims the navigation.
     */
    public boolean handlerOverrideUrlLoading(final WebView view, final String url) {
        return true;
    }

    /**
     * Needs initViews to have run first, because mWebView is assigned there.
     */
    public void setUrl(final String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Every exit from this dialog has to settle the pending callbacks. Cancel sends null here, and
     * the two buttons lead on to onActivityResult (the camera, when it has to ask for the
     * permission first, through onRequestPermissionsResult).
     */
    public void uploadPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择图片上传方式");
        // Back or a touch outside cancels the dialog, while the buttons only dismiss it, so this
        // listener covers the case where no source is picked.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(final DialogInterface dialog) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });

        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // A photo delivered earlier is deleted first. The delete runs on a worker thread,
                // and its message to mHandler then starts takePhoto on the handler's thread.
                if (!TextUtils.isEmpty(mLastPhothPath)) {
                    // 删除上一次拍摄的照片后再拍照
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new File(mLastPhothPath).delete();
                            mHandler.sendEmptyMessage(1);
                        }
                    });
                    mThread.start();
                } else {
                    // First capture: if CAMERA is not granted, the answer to the request arrives
                    // in onRequestPermissionsResult under REQUEST_CODE_PERMISSION_CAMERA.
                    int cameraPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.requestPermissions(BaseWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                chooseAlbumPic();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍照所得的相片保存到应用的外部图片目录
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), String.valueOf(UUID.randomUUID()) + "_upload.png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.weltedex.dyap.fileprovider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Lets the user pick any openable image through a system chooser; the picked Uri comes back as
     * the result Intent's data under REQUEST_CODE_ALBUM.
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // There is nothing to answer when no file request is pending, for example when the
            // callbacks were already settled.
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            // A cancelled or failed pick answers the pending callback with null and clears it, and
            // the RESULT_OK block below is skipped.
            if (resultCode != RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }

            if (resultCode == RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        // The album app returns the picked content Uri as the Intent's data; a
                        // missing Intent leaves result null.
                        if (intent != null)
                            result = intent.getData();
                        break;
                    case REQUEST_CODE_CAMERA:
                        // The camera writes to the file chosen in takePhoto and returns no data,
                        // so the Uri is built from mCurrentPhotoPath. The scan broadcast announces
                        // the new file to the media store, and the path is kept in mLastPhothPath
                        // so the next camera choice deletes it first.
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            Uri contentUri = Uri.fromFile(file);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                            sendBroadcast(mediaScanIntent);
                            result = Uri.fromFile(file);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                    default:
                        break;
                }
                // Whichever callback the WebView stored gets the result in its own form, one Uri
                // or a one-element array, and is then cleared so it is answered only once.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    /**
     * The answer to the camera permission asked for by the dialog: allowed starts the camera,
     * refused settles the pending callbacks with null.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    /**
     * Any message starts the camera; the deletion thread sends message 1 once the last photo is
     * gone. The Handler is bound to the looper of the thread that creates the activity, so
     * takePhoto runs there and not on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    };
    /**
     * Holds the thread that deletes the last photo.
     */
    private Thread mThread;

    /**
     * Path of the file the camera writes to, set in takePhoto and read in onActivityResult.
     */
    private String mCurrentPhotoPath;
    /**
     * Path of the last photo handed to the page; when it is non-empty, the next camera choice
     * deletes that file before a new capture.
     */
    private String mLastPhothPath;

    /**
     * Pending WebView callbacks from openFileChooser and onShowFileChooser. Each is set back to
     * null once answered, so a null field means no request of that kind is waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Codes 1 and 2 tell album and camera results apart in onActivityResult, and 3 marks the
     * camera permission request.
     */
    private final static int REQUEST_CODE_ALBUM = 1;
    private final static int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;

    /**
     * The returned layout must hold the web_view id that initViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }

}
