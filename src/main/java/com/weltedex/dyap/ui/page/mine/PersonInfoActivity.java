/*
 * Shows the signed-in user's profile screen. It fills each row from the user cached in
 * AccountHelper and keeps the verification row in step with the real-name status, redrawing it
 * whenever a RefreshAuthStatusEvent arrives. Portrait picking runs through several calls in turn:
 * applyPermission asks for storage and camera access, handlerPermission waits a second,
 * takePicture opens a Matisse picker, and onActivityResult hands the picked image to UCrop for a
 * square crop. updateImg sends a file as a multipart request through the ExamViewModel, which
 * loadData must create first.
 */
package com.weltedex.dyap.ui.page.mine;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.bumptech.glide.Glide;
import com.weltedex.baselibrary.Constant;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.event.RefreshAuthStatusEvent;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.TipDialogUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.widget.GlideEngine;
import com.weltedex.dyap.R;
import com.weltedex.examcomponent.data.result.UploadFileResult;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.network.Resource;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.imageViewHeader)
    CircleImageView imageViewHeader;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ctv_nickname)
    CommonTextView ctvNickName;
    @BindView(R.id.ctv_phone)
    CommonTextView tvPersonPhone;
    @BindView(R.id.ctv_reset_password)
    CommonTextView ctvResetPassword;
    @BindView(R.id.ctv_verify)
    CommonTextView ctvVerify;
    @BindView(R.id.ctv_company)
    CommonTextView ctvCompany;
    @BindView(R.id.ctv_my_position)
    CommonTextView ctvMyPosition;

    /**
     * Assigned in loadData; updateImg dereferences it, so an upload can only run after loadData.
     */
    private ExamViewModel mViewModel;
    /**
     * Uris returned by the picker; with maxSelectable(1) the list holds one entry, and only index
     * 0 is cropped.
     */
    List<Uri> mSelected;
    /**
     * Passed to Matisse and matched in onActivityResult to tell a pick result apart from a UCrop
     * result.
     */
    private int REQUEST_CODE_CHOOSE = 0x65;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("个人中心");

        ctvNickName.setRightTextString(AccountHelper.getUser().getCustomerRealName());
        // The pattern keeps the first three and last four of eleven consecutive digits, so
        // 13812345678 becomes 138****5678. replaceAll touches every such run, and a value with no
        // run of eleven digits is shown unchanged.
        tvPersonPhone.setRightTextString(AccountHelper.getUser().getCustomerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        // TextUtils.isEmpty treats null and "" alike, so either shows the placeholder text. This
        // row uses the left text slot, unlike the other rows.
        ctvCompany.setLeftTextString(TextUtils.isEmpty(AccountHelper.getUser().getCorpName())?"暂无关联企业":AccountHelper.getUser().getCorpName());
        String type = Constant.getPostTypeName(AccountHelper.getUser().getPostType());
        ctvMyPosition.setRightTextString(type);
        // Shows the bundled default portrait in the round header.
        Glide.with(this).load(R.drawable.ic_defult_portrait).into(imageViewHeader);
        setVerify();
    }


    /**
     * 绑定认证
     */
    private void setVerify() {
        // Status "2" means verified: the arrow becomes a transparent drawable and the row is
        // disabled, so taps stop reaching onViewClicked. "1" reads as pending, and any other
        // value, null included, reads as failed. Both of those keep the arrow and leave the row
        // tappable.
        if ("2".equals(AccountHelper.getRealNameAuth())) {
            ctvVerify.setRightTextString("已认证");
            ctvVerify.setRightDrawableRight(getDrawable(R.drawable.bg_trans));
            ctvVerify.setEnabled(false);
        } else {
            if ("1".equals(AccountHelper.getRealNameAuth())) {
                ctvVerify.setRightTextString("待认证");
            } else {
                ctvVerify.setRightTextString("认证不通过");
            }
            ctvVerify.setRightDrawableRight(getDrawable(R.drawable.ic_right));
            ctvVerify.setEnabled(true);
        }
    }

    /**
     * Delivered on the main thread because it changes views. It just re-reads the status through
     * setVerify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStatus(RefreshAuthStatusEvent event) {
        setVerify();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // ViewModelProviders scopes the ExamViewModel to this activity, so the same instance
        // survives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personinfo;
    }


    /**
     * Bound to three views. Only the verify row has an action; taps on the head row and password
     * row reach the default branch and do nothing.
     */
    @OnClick({R.id.rl_head, R.id.ctv_reset_password, R.id.ctv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_verify:
                ActivityUtils.openActivity(mContext, IDCardActivity.class);
                break;
            default:
                break;
        }
    }

    private void applyPermission() {
        // requestEachCombined emits one combined result for both permissions. granted is true only
        // when both are granted, and the rationale flag is set when a denial did not choose never
        // ask again.
        new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                // 用户已经同意该权限
                Timber.tag(TAG).d(permission.name + " permission.granted");
                handlerPermission();
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                Timber.tag(TAG).d(permission.name + " permission.shouldShowRequestPermissionRationale");
            } else {
                // 用户拒绝了该权限，并且选中『不再询问』
                Timber.tag(TAG).d(permission.name + " permission.denied");
            }
        });
    }

    private void handlerPermission() {
        // The Handler is created on the calling thread's looper. The picker therefore opens on
        // that thread one second after the grant.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                takePicture();
            }
        }, 1000);
    }

    private void takePicture() {
        // Only JPEG and PNG files are offered in the picker.
        Set<MimeType> types = new HashSet<>();
        types.add(MimeType.JPEG);
        types.add(MimeType.PNG);
        // Camera capture is enabled, and the given FileProvider authority is used for the shared
        // photo Uri. One item at most may be chosen, and the picker is locked to portrait. The
        // result returns with REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(types)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.weltedex.baselibrary.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.ui_offset_120))
                .restrictOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result starts a 1:1 crop of the chosen image, capped at 1080 by 1920 pixels,
        // written into the file from FileUtils.getDiskCachePicture. UCrop.start returns with
        // UCrop.REQUEST_CROP.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.ui_config_color_pure_black));
            options.setStatusBarColor(getResources().getColor(R.color.ui_config_color_pure_black));

            Log.d("Matisse", "mSelected: " + mSelected);
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(1080, 1920)
                    .withOptions(options)
                    .start(this);

        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output is a file Uri, so its path's last segment is the file name:
            // "/a/b/pic.jpg" splits to "pic.jpg".
            Uri resultUri = UCrop.getOutput(data);
            String newImgPath = resultUri.getPath();

            String[] split = newImgPath.split("/");

            String fileName = split[split.length - 1];
            File newFile = new File(newImgPath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable throwable = UCrop.getError(data);
        }
    }

    /**
     * If the path names no file, createNewFile makes an empty one and an IOException is only
     * printed. The file goes out as an octet-stream part named "image" under its own name,
     * alongside a form part carrying the text "user".
     */
    private void updateImg(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody fullName =
                RequestBody.create(MediaType.parse("multipart/form-data"), "user");

        TipDialogUtils.showProgressDialog(this, "正在处理");


        // The LiveData is observed for the lifecycle of mContext cast to LifecycleOwner. A null or
        // empty path list in the result is treated as a failed submit and shown as a toast.
        mViewModel.updateFile(fullName, body).observe((LifecycleOwner) mContext, new BaseObserver<UploadFileResult>(mContext) {

            @Override
            public void uiSuccessful(UploadFileResult result) {
                List<String> path = result.path;
                if (path != null && path.size() > 0) {

                } else {
                    ToastUtils.showLong("提交失败");
                }
            }

            @Override
            public void uiError(Resource<UploadFileResult> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiCancel(DialogInterface di) {

            }
        });
    }

}
