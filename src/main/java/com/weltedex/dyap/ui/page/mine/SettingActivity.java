/*
 * Runs the settings list. The version row shows the app version and starts an update check; other
 * rows open password recovery, the user agreement or a logout confirmation. Clicks reach
 * onViewClicked through the view binding. After confirmation, logout clears the account through
 * AccountHelper, opens the login screen and pops the activity stack. updateService points the
 * update library at the server's version-check endpoint and turns its JSON into an Update. It also
 * saves the raw needsUpdate value in a field that the update checker reads afterwards.
 */
package com.weltedex.dyap.ui.page.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.utils.ActivityStack;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.baselibrary.widget.update.ChWorker;
import com.weltedex.baselibrary.widget.update.InstallNotifier;
import com.weltedex.baselibrary.widget.update.NotificationDownloadCreator;
import com.weltedex.baselibrary.widget.update.Strategy;
import com.weltedex.baselibrary.widget.update.UpdateNotifier;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.home.result.AppUpdateBean;
import com.weltedex.logincomponent.ui.activity.LoginActivity;
import com.weltedex.logincomponent.ui.activity.ServiceWebActivity;
import com.ui.util.UIDialogHelper;
import com.ui.widget.UINavigationView;
import com.ui.widget.dialog.UIDialogAction;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.ctv_editPasswrod)
    CommonTextView ctvEditPasswrod;
    @BindView(R.id.ctv_feedback)
    CommonTextView ctvFeedback;
    @BindView(R.id.ctv_agreement)
    CommonTextView ctvAgreement;
    @BindView(R.id.ctv_about)
    CommonTextView ctvAbout;
    @BindView(R.id.ctv_version)
    CommonTextView ctvVersion;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Raw needsUpdate value from the last parsed response. The parser in updateService writes it
     * and the checker there reads it, so the checker sees null until a response has been parsed.
     */
    private String needUpdate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("设置");
        // Shows the version name with a V prefix, so 1.2.0 is shown as V1.2.0.
        ctvVersion.setRightTextString("V" + Utils.getVersionName());

    }

    /**
     * One handler serves every bound row, and the clicked view's id selects the action.
     */
    @OnClick({R.id.ctv_editPasswrod, R.id.ctv_feedback, R.id.ctv_agreement, R.id.ctv_version, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_editPasswrod:
                Bundle bundle = new Bundle();
                //设置要传递的参数
                bundle.putInt("key_module_id", 1);
                // Opened by route path rather than by class, with key_module_id set to 1 in the
                // bundle.
                ActivityUtils.openActivity("/login/find_password", bundle);
                break;
            case R.id.ctv_agreement:
                // The agreement URL is read from the cached init config each time the row is
                // tapped.
                ServiceWebActivity.start(this, InitHelper.getInit().getCustomerAgreement(), "用户协议");

                break;
            case R.id.ctv_version:
                updateService();
                break;
            case R.id.tv_logout:
                // The first listener only dismisses the dialog; the second logs out and then
                // dismisses.
                UIDialogHelper.showCommonDialog(this, "您确定要退出本APP?", new UIDialogAction.ActionListener() {

                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, new UIDialogAction.ActionListener() {

                    @Override
                    public void onClick(Dialog dialog, int which) {
                        logout();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Passes tvLogout and a completion callback to AccountHelper.logout. The callback shows a
     * toast, starts the login screen, and only then calls ActivityStack.popAll.
     */
    private void logout(){
        AccountHelper.logout(tvLogout , new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong("退出成功");
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                ActivityStack.popAll();
            }
        });

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }



    /**
     * Builds the check URL by plain concatenation: base b/ gives
     * b/common-service/updateCheckAppVersion, so the base URL must end with a slash.
     */
    private void updateService() {
        // The application context must be an ApplicationDelegate, or this cast throws
        // ClassCastException.
        String baseUrl = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext()).getBaseUrl();
        String url = baseUrl + "common-service/updateCheckAppVersion";
        UpdateBuilder builder = UpdateBuilder.create(UpdateConfig.getConfig().setUrl(url).setUpdateParser(new UpdateParser() {
            @Override
            public Update parse(String content) throws Exception {
                // If the JSON parses to null, an empty Update is returned and needUpdate keeps its
                // previous value.
                AppUpdateBean appUpdateBean = Utils.fromJson(content, AppUpdateBean.class);
                Update update = new Update();
                if (appUpdateBean != null) {
                    update.setUpdateContent(appUpdateBean.getDetail().getDownNote());
                    update.setUpdateUrl(appUpdateBean.getDetail().getDownUrl());
                    update.setVersionName(appUpdateBean.getDetail().getVersion());
                    needUpdate = appUpdateBean.getDetail().getNeedsUpdate();
                    // The update is forced only when needsUpdate is exactly the string "2".
                    update.setForced("2".equals(appUpdateBean.getDetail().getNeedsUpdate()));
                }

                return update;
            }
        }).setCheckNotifier(new UpdateNotifier()).setInstallNotifier(new InstallNotifier()));
        builder.setCheckWorker(ChWorker.class)
                .setUpdateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) throws Exception {
                        // Reads the value the parser stored: null or "0" means no update, and any
                        // other value, such as "1" or "2", lets the update flow continue.
                        return needUpdate != null && !needUpdate.equals("0");
                    }
                })
                .setUpdateStrategy(new Strategy())
                .setFileChecker(new FileChecker() {
                    @Override
                    protected boolean onCheckBeforeDownload() throws Exception {
                        return false;
                    }

                    @Override
                    protected void onCheckBeforeInstall() throws Exception {

                    }
                })
                .setDownloadNotifier(new NotificationDownloadCreator());
        // Starts the check; the request, parser, checker and notifiers configured above all run
        // from here.
        builder.check();
    }


}
