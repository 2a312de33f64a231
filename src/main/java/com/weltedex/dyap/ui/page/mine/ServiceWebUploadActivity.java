/*
 * Opens a web page in BaseWebViewActivity with a title from the launch extras. start() puts both
 * strings into a Bundle that initViews and loadData read back.
 */
package com.weltedex.dyap.ui.page.mine;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.weltedex.baselibrary.base.BaseWebViewActivity;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

/**
 * 可上传图片的网页（企业入驻）：网页的文件选择由 BaseWebViewActivity 处理（相机或相册）
 */
public class ServiceWebUploadActivity extends BaseWebViewActivity {

    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    @BindView(R.id.uinv)
    UINavigationView mUinv;

    /**
     * The two keys are private, so this method is the way to supply the url and title.
     */
    public static void start(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        ActivityUtils.openActivity(context, ServiceWebUploadActivity.class, bundle);
    }

    @Override
    public void initViews() {
        // The base setup runs first, then the title from KEY_TITLE is set on the navigation bar.
        super.initViews();
        mUinv.setNavigationTitle(getIntent().getStringExtra(KEY_TITLE));
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        setUrl(getIntent().getStringExtra(KEY_URL));
    }
}
