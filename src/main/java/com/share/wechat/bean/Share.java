package com.share.wechat.bean;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、正文、链接、图片，以及分享面板是否显示保存图片
 */
public class Share {
    private String title;
    private String summary;
    private String content;
    private String description;
    private String url;
    private String imageUrl;
    private int bitmapResID;
    private Bitmap thumbBitmap;
    private boolean showDownload;
    private String appName;
    private int appShareIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getBitmapResID() {
        return bitmapResID;
    }

    public void setBitmapResID(int bitmapResID) {
        this.bitmapResID = bitmapResID;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppShareIcon(int appShareIcon) {
        this.appShareIcon = appShareIcon;
    }
}
