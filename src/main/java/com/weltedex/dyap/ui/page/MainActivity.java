/*
 * Hosts the app's three main tabs (home, study/exam, mine) in a pager linked to a tab segment. On
 * load it also starts background work: an ID card license check, an app update check and a
 * train-exam initialisation request. A POSITION extra, from the launching intent or from one
 * delivered later, selects which tab to show. setupPager applies mPosition only if it is already
 * set when it runs. Back must be pressed twice within two seconds to exit the app.
 */
package com.weltedex.dyap.ui.page;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.utils.ActivityStack;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.baselibrary.widget.update.ChWorker;
import com.weltedex.baselibrary.widget.update.InstallNotifier;
import com.weltedex.baselibrary.widget.update.NotificationDownloadCreator;
import com.weltedex.baselibrary.widget.update.Strategy;
import com.weltedex.baselibrary.widget.update.UpdateNotifier;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.adapter.MainTabAdapter;
import com.weltedex.dyap.ui.page.home.result.AppUpdateBean;
import com.weltedex.dyap.viewmodel.MainViewModel;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.ui.util.UIDisplayHelper;
import com.ui.util.UIStatusBarHelper;
import com.ui.widget.NoScrollViewPager;
import com.ui.widget.UITabSegment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_tab_pager)
    NoScrollViewPager pager;
    @BindView(R.id.tabSegment)
    UITabSegment tabs;
    /**
     * Time of the last back press that showed the exit prompt; it is 0 until the first press.
     */
    private long exitTime = 0;
    /**
     * Sentinel meaning no tab was requested, so the pager keeps its current page.
     */
    private static final int DEFAULT_Position = -1;
    private int mPosition = DEFAULT_Position;
    private List<Fragment> mFragmentList;
    private MainTabAdapter adapter;
    /**
     * Raw needsUpdate value from the most recent parsed update response. The parser writes it and
     * the update checker reads it; it stays null until a non-null response is parsed.
     */
    private String needUpdate;
    private MainViewModel mViewModel;
    private IDCardQualityLicenseManager mIdCardLicenseManager;

    @Override
    public void initViews() {
        UIStatusBarHelper.translucent(this);
        setupTabs();
        setupPager();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // An intent without a POSITION extra yields DEFAULT_Position.
        mPosition = getIntent().getIntExtra("POSITION", DEFAULT_Position);
        initIdNumber();
        updateService();
       //调用初始化服务  没有任何回调 只调用后台方法
        initTrainExam();
    }

    private void setupPager() {
        // If setupPager runs again, the previous list is emptied before it is replaced.
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new StudyExamFragment());
        mFragmentList.add(new MineFragment());

        adapter = new MainTabAdapter(getSupportFragmentManager(), mFragmentList);
        // The offscreen limit equals the page count, so all three fragments stay alive and are not
        // recreated when switching tabs.
        pager.setOffscreenPageLimit(mFragmentList.size());
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager, false);

        // Jumps only when a position was requested; otherwise the pager stays on its first page.
        if (mPosition != DEFAULT_Position) {
            pager.setCurrentItem(mPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the POSITION extra read next comes
        // from it and not from the launching intent.
        setIntent(intent);
        mPosition = getIntent().getIntExtra("POSITION", DEFAULT_Position);
        if (mPosition != DEFAULT_Position) {
            pager.setCurrentItem(mPosition);
        }
    }

    private void setupTabs() {
        // The same colours and 14sp text size go on every tab. The order in which tabs are added
        // must match the fragment order in setupPager: home, study/exam, mine.
        int normalColor =  getResources().getColor(R.color.ui_config_color_75_pure_black);
        int selectColor =  getResources().getColor(R.color.ui_config_color_main);
        UITabSegment.Tab tab1 = new UITabSegment.Tab(ContextCompat.getDrawable(this, R.drawable.tab_home_unselect),
                ContextCompat.getDrawable(this, R.drawable.tab_home_select),
                getString(R.string.text_tab_main), false);
        tab1.setTextColor(normalColor, selectColor);
        tab1.setTextSize(UIDisplayHelper.sp2px(this,14));
        tab1.setSelectedTextSize(UIDisplayHelper.sp2px(this,14));
        UITabSegment.Tab tab2 = new UITabSegment.Tab(ContextCompat.getDrawable(this, R.drawable.tab_study_exame_unselect),
                ContextCompat.getDrawable(this, R.drawable.tab_study_exame_select),
                getString(R.string.text_tab_study), false);
        tab2.setTextColor(normalColor, selectColor);
        tab2.setTextSize(UIDisplayHelper.sp2px(this,14));
        tab2.setSelectedTextSize(UIDisplayHelper.sp2px(this,14));
        UITabSegment.Tab tab3 = new UITabSegment.Tab(ContextCompat.getDrawable(this, R.drawable.tab_mine_unselect),
                ContextCompat.getDrawable(this, R.drawable.tab_mine_select),
                getString(R.string.text_tab_mine), false);
        tab3.setTextColor(normalColor, selectColor);
        tab3.setTextSize(UIDisplayHelper.sp2px(this,14));
        tab3.setSelectedTextSize(UIDisplayHelper.sp2px(this,14));

        tabs.setMode(UITabSegment.MODE_FIXED);
        tabs.setHasIndicator(false);
        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tabs.addTab(tab3);
        tabs.addOnTabSelectedListener(new UITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }
        });

    }

    /**
     * 初始化身份证识别授权
     */
    private void initIdNumber() {
        startGetLicense();
    }

    /**
     * 检查缓存的授权，无效时在后台线程获取授权
     */
    public void startGetLicense() {
        // A new manager is created on each call and is shared with getLicense, which runs on the
        // background thread.
        mIdCardLicenseManager = new IDCardQualityLicenseManager(this);

        long expireTime = 0;
        try {
            // A failure is only logged and leaves expireTime at 0, which is then handled the same
            // as having no cached license.
            expireTime = mIdCardLicenseManager.checkCachedLicense();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Zero or negative means there is no usable cached license, so the license is fetched over
        // the network off the main thread. The try/catch in run logs any throwable, so a failed
        // fetch cannot take down the app's process.
        if (expireTime <= 0) {
            Thread getLicenseTread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getLicense();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            getLicenseTread.start();
        }
    }

    /**
     * 获取授权
     */
    private void getLicense() {
        // Registers the shared license manager, then requests a license over the network using a
        // context built from this device's UUID. It then calls checkCachedLicense again.
        Manager manager = new Manager(this);
        manager.registerLicenseManager(mIdCardLicenseManager);
        String uuid = Configuration.getUUID(this);
        manager.takeLicenseFromNetwork(mIdCardLicenseManager.getContext(uuid));
        mIdCardLicenseManager.checkCachedLicense();
    }


    /**
     * 软件更新检测
     */
    private void updateService() {
        // The endpoint is the application's base URL with the update-check path appended. The
        // application context must be an ApplicationDelegate, or the cast throws.
        String updateUrl = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext()).getBaseUrl()+"common-service/updateCheckAppVersion";
        UpdateBuilder builder = UpdateBuilder.create(UpdateConfig.getConfig()
                .setUrl(updateUrl)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String content) throws Exception {
                        // Maps the JSON response into an Update. If the bean is null, an empty
                        // Update is returned and needUpdate keeps its previous value. Traced
                        // cases: needsUpdate "2" gives a forced update; "1" gives an update that
                        // is not forced; "0" makes the checker below report no update.
                        AppUpdateBean appUpdateBean = Utils.fromJson(content,AppUpdateBean.class);
                        Update update = new Update();
                        if (appUpdateBean != null) {
                            update.setUpdateContent(appUpdateBean.getDetail().getDownNote());
                            update.setUpdateUrl(appUpdateBean.getDetail().getDownUrl());
                            update.setVersionName(appUpdateBean.getDetail().getVersion());
                            needUpdate = appUpdateBean.getDetail().getNeedsUpdate();
                            update.setForced("2".equals(appUpdateBean.getDetail().getNeedsUpdate()));
                        }
                        return update;
                    }
                })
                .setCheckNotifier(new UpdateNotifier())
                .setInstallNotifier(new InstallNotifier()));
        // check receives the Update the parser produced and relies on needUpdate having been set
        // by that same parse.
        builder.setCheckWorker(ChWorker.class)
                .setUpdateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) throws Exception {
                        // Any non-null value other than "0" counts as an available update.
                        return needUpdate != null && !needUpdate.equals("0");
                    }
                })
                .setUpdateStrategy(new Strategy())
                .setFileChecker(new FileChecker() {
                    // Returns false and checks nothing before the download finishes;
                    // onCheckBeforeInstall is empty, so no file check happens before install
                    // either.
                    @Override
                    protected boolean onCheckBeforeDownload() throws Exception {
                        //在没有下载完成前是否去检测下载内容的合法性
                        return false;
                    }

                    @Override
                    protected void onCheckBeforeInstall() throws Exception {
                        //下载完成后 安装之前 检测文件的合法性
                    }
                })
                .setDownloadNotifier(new NotificationDownloadCreator());
        builder.check();
    }

    /**
     * 初始化服务
     */
    private void initTrainExam() {
        // Sends the current user's id. The success handler is empty, so the response has no effect
        // beyond BaseObserver's own handling.
        RequestBody data = PackagePostData.initTrainExam(AccountHelper.getUserId());
        mViewModel.initTrainExam(data).observe((LifecycleOwner) mContext, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String data) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press less than 2000 ms after the prompt finishes this activity and exits the
        // app through ActivityStack. Otherwise the prompt is shown and the press time is recorded.
        // For example, presses at t=10000 and t=11500 exit, while presses at t=10000 and t=12500
        // show the prompt twice.
        if ((currentTime - exitTime) < 2000) {
            super.onBackPressed();
            ActivityStack.AppExit();
        } else {
            ToastUtils.showShort(getString(R.string.double_click_exit));
            exitTime = currentTime;
        }
    }

    /**
     * Switches tabs from code; does nothing if the pager has not been bound yet.
     */
    public void setPosition(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }
}
