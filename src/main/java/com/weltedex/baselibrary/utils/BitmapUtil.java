/*
 * Reads only an image file's header to learn its real format and returns that format as a file
 * extension.
 */
package com.weltedex.baselibrary.utils;

import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 按图片内容取扩展名（不带点），如 "jpeg"、"png"；Glide 缓存文件没有扩展名，所以不看文件名。
     * 不是图片时返回 "jpg"
     */
    public static String getExtension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixels are allocated and decodeFile returns null, but
        // outMimeType is still filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Stays null when the file is missing or cannot be decoded, which leads to the "jpg"
        // default.
        String mimeType = options.outMimeType;
        if (mimeType == null || !mimeType.startsWith("image/")) {
            return "jpg";
        }
        // Strips the "image/" prefix, so "image/png" gives "png".
        return mimeType.substring("image/".length());
    }
}
