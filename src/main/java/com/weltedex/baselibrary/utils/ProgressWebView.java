/*
 * A WebView with a thin horizontal progress bar laid over its top edge, driven by the page-load
 * progress that its own chrome client receives.
 */
package com.weltedex.baselibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。进度来自这里设置的 WebChromeClient，页面换成自己的 WebChromeClient 后进度条不再显示
 */
public class ProgressWebView extends WebView {
    /**
     * This is a child view of the WebView itself and is visible only while a page is loading.
     */
    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        // The bar sits at x 0, y 0, spans the full width and is 3dp tall, which is 6 pixels at
        // density 2.0.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows for any progress below 100 and hides once loading reaches 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
