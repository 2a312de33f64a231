/*
 * Immutable load request holding a view, a URL and a placeholder resource. Its Builder's values
 * are copied into final fields at build time, so changing the Builder afterwards does not affect a
 * request that was already built.
 */
package com.weltedex.baselibrary.image;

import android.widget.ImageView;

/**
 * 一次图片加载请求，由 Builder 生成，交给 ImageLoadProxy 加载
 */
public class ImageLoader {
    private final ImageView imgView;
    private final String url;
    private final int placeHolder;

    private ImageLoader(Builder builder) {
        this.imgView = builder.imgView;
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 占位图资源id，0 表示没有
     */
    public int getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        private ImageView imgView;
        private String url;
        /**
         * Stays 0 unless set, which is the "no placeholder" value that ImageLoadProxy checks.
         */
        private int placeHolder;

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * No field is checked here, so a view or URL that was never set is passed on as null.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
