/*
 * Shows a titled web page in its own WebView: start() puts the url and title into a Bundle,
 * initViews sets the title, and loadData sets up the WebView and loads the url.
 */
package com.weltedex.logincomponent.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.R2;
import com.ui.widget.UINavigationView;

/**
 * 网页：用户协议、产品介绍、新手指引
 */
public class ServiceWebActivity extends BaseActivity {

    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    @BindView(R2.id.uinv)
    UINavigationView mUinv;

    /**
     * The keys are private, so the page is opened through this method.
     */
    public static void start(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        ActivityUtils.openActivity(context, ServiceWebActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_web;
    }

    @Override
    public void initViews() {
        mUinv.setNavigationTitle(getIntent().getStringExtra(KEY_TITLE));
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that use scripts need this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
