/*
 * Singleton that turns an ImageLoader request into a Glide load into the request's ImageView. When
 * a placeholder is given, it is shown both while loading and on error.
 */
package com.weltedex.baselibrary.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载入口（Glide）
 */
public class ImageLoadProxy {
    private static final ImageLoadProxy INSTANCE = new ImageLoadProxy();

    private ImageLoadProxy() {
    }

    public static ImageLoadProxy getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageLoader loader) {
        RequestOptions options = new RequestOptions();
        // 0 means no placeholder, which leaves Glide's default behaviour.
        if (loader.getPlaceHolder() != 0) {
            options = options.placeholder(loader.getPlaceHolder()).error(loader.getPlaceHolder());
        }
        Glide.with(context).load(loader.getUrl()).apply(options).into(loader.getImgView());
    }
}
