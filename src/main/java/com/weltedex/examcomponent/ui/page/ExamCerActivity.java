/*
 * Shows an exam certificate image fetched from the server and lets the user share it or save it to
 * the gallery. initViews reads the record id from the intent, creates the ExamViewModel and
 * queries the record. On success it stores the share link, swaps the drawn certificate container
 * for an image view and loads the image from the prefixed URL, which it keeps in mPath. The share
 * dialog's download action requests storage permission and then copies the image at mPath, via
 * Glide's cache, into the public pictures folder off the UI thread, reporting back on the UI
 * thread. createPic renders the rlCer layout, compresses and uploads it, then writes the uploaded
 * path onto the exam record.
 */
package com.weltedex.examcomponent.ui.page;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.utils.BitmapUtil;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.StreamUtil;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.request.ExamCertificateDetailsRequest;
import com.weltedex.examcomponent.data.request.UpdateCustomerExamRecordsRequest;
import com.weltedex.examcomponent.data.result.ExamCertificateResult;
import com.weltedex.examcomponent.data.result.UploadFileResult;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.share.wechat.ShareDialogBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.UINavigationView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ExamCerActivity extends BaseActivity {
    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.cv)
    CertificateView cv;
    @BindView(R2.id.rl_cer)
    RelativeLayout rlCer;
    @BindView(R2.id.rl_certificate)
    RelativeLayout rlCertificate;
    @BindView(R2.id.iv_certificate)
    ImageView ivCertificate;
    public static final String EXAMRECORDSID_KEY = "EXAMRECORDSID_KEY";
    private ShareDialogBuilder mShareDialogBuilder;
    private AlertDialog alertDialog;
    private Disposable mDisposable;
    private boolean isFirst = false;
    private String mRecordId;
    private String imageUrl = "";
    /**
     * Full URL of the certificate image, made of prefix plus relative path. It is set when the
     * query succeeds and again after an upload, and saveToFile downloads from it.
     */
    private String mPath = "";
    private String shareUrl = "";
    private RequestManager mImgLoader;
    protected ExamViewModel mViewModel;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exame_cer;
    }

    @Override
    public void initViews() {
        imageUrl = InitHelper.getInit().getSharePicUrl();

        uinv.setNavigationTitle("结业证书");

        // shareUrl is still empty until queryCustomerExamRecords succeeds; share sets the link it
        // holds at each tap.
        uinv.setNavigationRight(R.drawable.ic_share, v ->
                share("祝贺您!您的考试通过了", "按照要求，您已完成了规定学时的培训，并通过此次考核。", shareUrl, imageUrl));

        // Glide.with(this) ties loads to this activity's lifecycle; saveToFile uses this loader
        // and onDestroy clears it.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }

        // getStringExtra returns null if the extra is absent, and both requests then carry a null
        // examRecordsId.
        mRecordId = getIntent().getStringExtra(EXAMRECORDSID_KEY);

        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
        queryCustomerExamRecords();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Writes the uploaded certificate's relative path, without the picture prefix, onto the exam
     * record; the reply is not used.
     */
    private void updateRecord(String certificateUrl) {
        UpdateCustomerExamRecordsRequest request = new UpdateCustomerExamRecordsRequest();
        request.certificateUrl = certificateUrl;
        request.examRecordsId = mRecordId;
        RequestBody body = ApiParams.getRequestParams("updateCustomerExamRecords", request);

        // observe takes mContext cast to LifecycleOwner, so mContext must be a lifecycle owner or
        // the cast throws.
        mViewModel.updateCustomerExamRecords(body).observe((LifecycleOwner) mContext, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String result) {
            }
        });
    }

    private void queryCustomerExamRecords() {
        ExamCertificateDetailsRequest request = new ExamCertificateDetailsRequest();
        request.examRecordsId = mRecordId;
        RequestBody body = ApiParams.getRequestParams("queryCustomerExamRecords", request);

        mViewModel.queryCustomerExamRecords(body).observe((LifecycleOwner) mContext, new BaseObserver<ExamCertificateResult>(mContext) {
            @Override
            public void uiSuccessful(ExamCertificateResult result) {
                shareUrl = result.shareUrl;
                String certificateUrl = result.certificateUrl;
                // Swaps the locally drawn certificate container for the image view that shows the
                // server's copy.
                rlCertificate.setVisibility(View.GONE);
                ivCertificate.setVisibility(View.VISIBLE);
                // The server returns a relative path: with prefix P and path c/1.png, mPath
                // becomes P + c/1.png.
                mPath = InitHelper.getInit().getPicPrefix() + certificateUrl;
                Glide.with((Activity)mContext)
                        .load(mPath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivCertificate);
            }
        });
    }

    /**
     * Captures rlCer's drawing cache, so rlCer must already be laid out. Everything after
     * compression runs in callbacks, so the method returns before the upload finishes.
     */
    public void createPic() {
        Bitmap bmp = loadBitmapFromView(rlCer);
        File file = FileUtils.saveBitmapFile(mContext, "cer", bmp);
        // If saving left no file on disk, an empty one is created for the compressor to load; an
        // IOException here is only logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageCompress.with(mContext)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file from the callback, not the original, is uploaded as
                        // the multipart part named file, with the text exam as the dir field.
                        RequestBody photoRequestBody = RequestBody.create(MediaType.parse
                                ("application/octet-stream"), file);
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("file",
                                file.getName(), photoRequestBody);
                        RequestBody dir = RequestBody.create(MediaType.parse("multipart/form-data"), "exam");
                        mViewModel.updateFile(dir, photo).observe((LifecycleOwner) mContext, new BaseObserver<UploadFileResult>(mContext) {
                            @Override
                            public void uiSuccessful(UploadFileResult result) {
                                List<String> path = result.path;
                                // Only the first returned path is used; a null or empty list
                                // leaves mPath and the record unchanged.
                                if (path != null && path.size() > 0) {
                                    String relativePath = path.get(0);
                                    // mPath now points to the uploaded image, so a later save
                                    // downloads this copy.
                                    mPath = InitHelper.getInit().getPicPrefix() + relativePath;
                                    updateRecord(relativePath);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * 分享
     */
    private void share(String title, String content, String url, String imageUrl) {
        // The builder and dialog are cached, so title, content and image URL from the first call
        // are used for every later one; the link is the one of this call.
        if (mShareDialogBuilder == null) {
            mShareDialogBuilder = ShareDialogBuilder.with(this)
                    .title(title)
                    .content(content)
                    .url(url)
                    .imageUrl(imageUrl)
                    .build();
            mShareDialogBuilder.setDownloadListener(() -> applyPermission());
        }
        mShareDialogBuilder.getShare().setUrl(url);

        // The dialog is also created once and shown again on later taps.
        if (alertDialog == null) {
            alertDialog = mShareDialogBuilder.create();
        }
        alertDialog.show();
    }

    /**
     * 申请读写权限
     */
    private void applyPermission() {
        // requestEach emits one result per permission. Only a grant leads to saveToFile; both
        // kinds of refusal do nothing.
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        saveToFile();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                    }
                });
    }

    /**
     * 将一个view转换为bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        // The cache bitmap is copied before the cache is disabled, because disabling it destroys
        // the cache bitmap.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 将一个view转换为bitmap
     *
     * @param view   指定view
     * @param width  新bitmap的width
     * @param height 新bitmap的height
     * @return bitmap
     */
    public Bitmap createBitmapFromView(@NonNull View view, int width, int height) {
        // With positive sizes the view is measured to exactly that size; otherwise its existing
        // measurement is used. Bitmap.createBitmap throws on a zero size, so the view must have
        // been measured.
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel, so 1080 x 1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    private void saveToFile() {
        // Saving needs mounted external storage; otherwise a toast is shown and nothing is
        // downloaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        // downloadOnly fetches mPath at original size into Glide's cache and returns a Future. Its
        // blocking get() is called inside the Runnable handed to Utils.runOnThread.
        final Future<File> future = mImgLoader.load(mPath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Utils.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File savedFile = future.get();
                    if (savedFile == null || !savedFile.exists()) {
                        return;
                    }
                    String ext = BitmapUtil.getExtension(savedFile.getAbsolutePath());
                    String destDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "道运";
                    File destDir = new File(destDirectory);
                    // The folder is created only when absent; failing to create it is reported as
                    // a failed save.
                    if (!destDir.exists() && !destDir.mkdirs()) {
                        callSaveStatus(false, null);
                        return;
                    }
                    //将保存的路径进行赋值，主要用于实时刷新相册
                    File destFile = new File(destDir, String.format("IMG_%s.%s", System.currentTimeMillis(), ext));
                    boolean success = StreamUtil.copyFile(savedFile, destFile);
                    callSaveStatus(success, destFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * 回调保存状态
     *
     * @param success
     */
    private void callSaveStatus(final boolean success, final File savePath) {
        // Posts to the UI thread because it is called from the background save; the destroyed
        // check guards only the success path.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (isDestroyed()) {
                        return;
                    }
                    Uri uri = Uri.fromFile(savePath);
                    // The scan broadcast makes the media store pick up the new file so it appears
                    // in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(ExamCerActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ExamCerActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mImgLoader = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
