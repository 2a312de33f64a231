/*
 * Adds to the inherited file utilities a helper that names new image files by time inside the
 * app's private cache.
 */
package com.weltedex.baselibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具：与 com.megvii.demo.utils.FileUtils 相同（formatFileLength、saveBitmapFile 等由其继承），
 * 另加裁剪输出用的缓存图片
 */
public class FileUtils extends com.megvii.demo.utils.FileUtils {

    /**
     * 缓存目录下的一张新图片文件（如裁剪的输出）
     */
    public static File getDiskCachePicture(Context context) {
        // This sits in the app's internal cache, so no storage permission is needed and the system
        // may clear it.
        File dir = new File(context.getCacheDir(), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a path is returned and the file itself is not created here. The name is the current
        // time in milliseconds.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
