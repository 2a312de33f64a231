/*
 * Shows a web page in the base web-view screen, with a share button in the navigation bar. start
 * packs the page URL, title and share data into the intent. loadData reads them back, sets the
 * title, wires the share button and loads the page. The share dialog is built on the first tap and
 * reused after that.
 */
package com.weltedex.dyap.ui.page.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.dyap.R;
import com.share.wechat.ShareDialogBuilder;
import com.ui.widget.UINavigationView;

/**
 * 通用Web界面
 */
public class WebViewActivity extends com.weltedex.baselibrary.base.BaseWebViewActivity {
    @BindView(R.id.uinv)
    UINavigationView uinv;
    public String mUrl;
    public String mTitle;
    /**
     * 分享
     */
    private ShareDialogBuilder mShareDialogBuilder;
    private AlertDialog alertDialog;
    private String imageUrl = "";

    /**
     * Each extra is stored under a plain string key that loadData reads back with the same key.
     */
    public static void start(Context context, String url, String shareUrl, String title, String shareTitle, String shareContent) {
        Intent starter = new Intent();
        starter.setClass(context, WebViewActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("shareUrl", shareUrl);
        starter.putExtra("title", title);
        starter.putExtra("shareTitle", shareTitle);
        starter.putExtra("shareContent", shareContent);
        context.startActivity(starter);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // The share image comes from the init config, not from the intent.
        imageUrl = InitHelper.getInit().getSharePicUrl();
        mUrl = getIntent().getStringExtra("url");
        String shareUrl = getIntent().getStringExtra("shareUrl");
        mTitle = getIntent().getStringExtra("title");
        String shareTitle = getIntent().getStringExtra("shareTitle");
        String shareContent = getIntent().getStringExtra("shareContent");

        uinv.setNavigationTitle(mTitle);
        uinv.setNavigationRight(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the share values read when loadData ran, together with the config image
                // URL.
                share(shareTitle, shareContent, shareUrl, imageUrl);
            }
        });
        mWebView.loadUrl(mUrl);
    }


    /**
     * 分享
     *
     * @param title 标题
     */
    private void share(String title, String content, String url, String imgUrl) {
        // The builder and dialog are created only on the first tap, with that tap's values, and
        // later taps show the same dialog again.
        if (mShareDialogBuilder == null)
            mShareDialogBuilder = ShareDialogBuilder.with(this).title(title).content(content).url(url).imageUrl(imgUrl).isShowDownload(false).build();
        if (alertDialog == null)
            alertDialog = mShareDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null)
            mWebView.destroy();
    }

}
