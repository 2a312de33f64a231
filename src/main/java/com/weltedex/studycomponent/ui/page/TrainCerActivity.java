/*
 * Shows a training certificate image and lets the user share it or save it to the gallery.
 * initViews reads the certificate path and the share URL and text from the Intent, loads prefix
 * plus path into the ImageView with Glide, and wires the navigation share button to share. share
 * builds the share dialog once and reuses it. Its download callback asks for storage permission
 * through RxPermissions. On grant, saveToFile fetches the original image file through Glide on a
 * background thread and copies it into a Pictures subfolder. callSaveStatus then reports back on
 * the UI thread. mPath, set in initViews, is both the displayed image and the saved copy.
 */
package com.weltedex.studycomponent.ui.page;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.utils.BitmapUtil;
import com.weltedex.baselibrary.utils.StreamUtil;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.R2;
import com.share.wechat.ShareDialogBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.UINavigationView;

import java.io.File;

/**
 * @Description: 培训证书
 */
public class TrainCerActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.iv_certificate)
    ImageView ivCertificate;
    private boolean isFirst = false;
    /**
     * Share thumbnail taken from InitHelper in initViews.
     */
    private String imageUrl = "";
    /**
     * Full certificate address; the same value is shown on screen and later downloaded for saving.
     */
    private String mPath = "";
    /**
     * Glide loader created once in initViews and used by saveToFile; onDestroy clears it.
     */
    private RequestManager mImgLoader;
    private ShareDialogBuilder mShareDialogBuilder;
    private AlertDialog alertDialog;
    private String shareUrl = "";
    private String content = "";
    public static final String CER_URL_KEY = "CER_URL_KEY";
    public static final String SHARE_URL_KEY = "SHARE_URL_KEY";
    public static final String SHARE_CONTENT_KEY = "SHARE_CONTENT_KEY";

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_cer;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("培训证书");
        imageUrl = InitHelper.getInit().getSharePicUrl();
        String cerUrl = getIntent().getStringExtra(CER_URL_KEY);
        // These local values are captured by the share listener below.
        String shareUrl = getIntent().getStringExtra(SHARE_URL_KEY);
        String content = getIntent().getStringExtra(SHARE_CONTENT_KEY);
        uinv.setNavigationRight(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is fixed; the text and link come from the Intent, and the thumbnail
                // comes from InitHelper.
                share("祝贺您！您的培训完成了", content, shareUrl, imageUrl);
            }
        });
        if (null == mImgLoader) {
            mImgLoader = Glide.with(this);
        }
        ivCertificate.setVisibility(View.VISIBLE);
        // Prefix and path are joined with nothing between them, unlike the video page, which
        // inserts "/".
        mPath = InitHelper.getInit().getPicPrefix() + cerUrl;
        Glide.with(mContext)
                .load(mPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCertificate);
    }

    private void share(String title, String content, String url, String imageUrl) {
        // Built only on the first call, so later calls keep the first title, content, url and
        // image even if they pass other values.
        if (null == mShareDialogBuilder) {
            mShareDialogBuilder = ShareDialogBuilder.with(this)
                    .title(title)
                    .content(content)
                    .url(url)
                    .imageUrl(imageUrl)
                    .build();

            mShareDialogBuilder.setDownloadListener(new ShareDialogBuilder.OnDownloadListener() {
                @Override
                public void download() {
                    applyPermission();
                }
            });
        }

        // The dialog is created once and shown again on each later tap.
        if (null == alertDialog) {
            alertDialog = mShareDialogBuilder.create();
        }

        alertDialog.show();
    }

    private void applyPermission() {

        RxPermissions rxPermissions = new RxPermissions(this);

        // requestEach emits one result for the permission; a denial does nothing and shows no
        // message.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        saveToFile();
                    }
                });

    }

    private void saveToFile() {
        // Saving needs mounted external storage; otherwise a toast explains and nothing is
        // downloaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        // Asks Glide for the original-size file rather than a resized bitmap, so the copy keeps
        // full resolution.
        final FutureTarget<File> future = mImgLoader.load(mPath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        Utils.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get blocks until the download finishes, which is why this runs off the UI
                    // thread.
                    File cacheFile = future.get();
                    // A missing cache file ends the task without calling callSaveStatus, so no
                    // toast appears.
                    if (null == cacheFile || !cacheFile.exists()) {
                        return;
                    }

                    // The copy keeps the cached file's extension.
                    String ext = BitmapUtil.getExtension(cacheFile.getAbsolutePath());
                    String path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "道运";
                    File dir = new File(path);

                    if (!dir.exists()) {
                        // If the folder cannot be created, failure is reported and nothing is
                        // copied.
                        if (!dir.mkdirs()) {
                            callSaveStatus(false, null);
                            return;
                        }
                    }

                    // The name uses the current time in milliseconds: at 123 with extension "jpg",
                    // the file is IMG_123.jpg.
                    File desFile = new File(dir, String.format("IMG_%s.%s", System.currentTimeMillis(), ext));

                    // callSaveStatus receives copyFile's boolean result and the destination file.
                    boolean success = StreamUtil.copyFile(cacheFile, desFile);

                    callSaveStatus(success, desFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    private void callSaveStatus(final boolean success, final File savePath) {
        // The worker thread may not touch views, so toasts and the broadcast are posted to the UI
        // thread.
        TrainCerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // On success, nothing is shown once the activity is destroyed.
                    if (isDestroyed()) {
                        return;
                    }

                    Uri uri = Uri.fromFile(savePath);
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(TrainCerActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TrainCerActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Drops the Glide loader reference before the base class finishes destroying the activity.
        mImgLoader = null;
        super.onDestroy();
    }
}
