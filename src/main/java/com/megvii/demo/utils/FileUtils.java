/*
 * Static helpers for files and sizes. They format byte counts with one decimal, take a filename's
 * extension, and read a whole file into a byte array. They also pick a JPEG destination: the
 * public Pictures directory when external storage is mounted, otherwise the app cache. Bitmaps and
 * byte arrays are written to those paths or to app-private storage. saveBitmapFile gets its
 * destination from createTmpFile(context, type). I/O errors are printed and swallowed, so callers
 * only see a null result or a File that may hold nothing.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件获取操作类
 */

public class FileUtils {

    /**
     * 格式化单位
     */
    public static String formatFileLength(long size) {
        // For non-negative sizes this means at least 1 GiB. Negative sizes shift to a negative
        // value and fall through to the bytes branch.
        if (size >> 30 > 0) {
            // Scaling by 10, rounding, then dividing by 10f keeps one decimal: 1610612736 bytes
            // gives 15, which prints "1.5 GB".
            return Math.round(size * 10f / (1 << 30)) / 10f + " GB";
        } else if (size >> 20 > 0) {
            // From 1 MiB up to just under 1 GiB: 1572864 bytes gives round(15.0) = 15, which
            // prints "1.5 MB".
            return formatSizeMb(size);
        } else if (size >> 9 > 0) {
            // The threshold is 512 bytes, not 1024, so 512 bytes prints "0.5 KB" and 1536 bytes
            // prints "1.5 KB".
            return Math.round(size * 10f / (1 << 10)) / 10f + " KB";
        } else {
            // Anything from 0 to 511, or negative, is shown unscaled, for example "511 B".
            return size + " B";
        }
    }

    /**
     * 格式单位Mb
     *
     * @param size 单位为Byte
     * @return 以Mb为单位的字符串返回
     */
    public static String formatSizeMb(long size) {
        // 四舍五入
        return Math.round(size * 10f / (1 << 20)) / 10f + " MB";
    }

    /**
     * 获取文件类型
     */
    public static String getExtension(String filename) {
        if (filename == null) return null;
        // The last dot wins and the dot is kept: "a.tar.gz" gives ".gz", and a name with no dot
        // gives "".
        int index = filename.lastIndexOf(".");
        if (index >= 0)
            return filename.substring(index);
        else
            return "";
    }

    /**
     * 读取音频文件
     */
    public static byte[] readAudioFile(Context context, String filepath) {
        File file = new File(filepath);
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized by available(), which for a file stream is the number of bytes
            // left, and one read call fills it.
            byte[] data = new byte[in.available()];
            in.read(data);
            return data;
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it ends up here and
            // the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取相册照片文件保存路径
     */
    public static File getSaveFile(Context context) {
        // The name is fixed, so every call returns the same path and each new save replaces the
        // previous picture. Only a File object is made; nothing is created on disk.
        File file = new File(context.getFilesDir(), "pic.jpg");
        return file;
    }

    /**
     * create a temp file for taking picture
     */
    public static File createTmpFile(Context context) {

        File tempFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The timestamp has one-second resolution, so two calls within the same second return
            // the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String filename = "multi_image_" + timeStamp;
            tempFile = new File(pictureFile, filename + ".jpg");

        } else {
            // Used when external storage is not mounted: the app cache directory.
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String filename = "multi_image_" + timeStamp;
            tempFile = new File(cacheDir, filename + ".jpg");
        }

        // Only a path is returned; the file is created when something opens it for writing.
        return tempFile;
    }


    public static File createTmpFile(Context context, String type) {

        File tempFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            // On external storage the name is the timestamp followed by type, plus ".jpg".
            tempFile = new File(pictureFile, timeStamp + type + ".jpg");

        } else {
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            // The cache name uses only type, so repeated calls with the same type return one
            // shared path.
            tempFile = new File(cacheDir, type + ".jpg");
        }
        return tempFile;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Writing needs a fully mounted volume; MEDIA_MOUNTED_READ_ONLY counts only as readable
        // below.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 检查外部存储卡是否可用
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static File saveBitmapFile(Context context, String type, Bitmap bitmap) {

        // The destination comes from createTmpFile, so it is either the public Pictures directory
        // or the cache, depending on the storage state.
        File file = createTmpFile(context, type);//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // JPEG at quality 90, written through the buffer. Try-with-resources then closes the
            // stream and the FileOutputStream under it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The File is returned even if writing failed, so the return value does not show success.
        return file;
    }

    /**
     * 写文件
     */
    public static void write(Context context, String fileName, byte[] data) {
        if (fileName == null) return;

        // Mode 0 is MODE_PRIVATE, which writes into the app's files directory and replaces any
        // existing file of that name.
        try (FileOutputStream out = context.openFileOutput(fileName, 0)) {
            out.write(data);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字节数据写入指定路径的文件并返回该文件
     */
    public static File getFileFromBytes(byte[] data, String path) {

        File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            file = new File(path);
            // This creates or truncates the file at path. A missing parent directory throws here
            // and leaves the file unwritten.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes its bytes into the file stream and
                    // closes that too.
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // This is null only when new File itself threw, as with a null path. Otherwise the File is
        // returned whether or not the bytes were written.
        return file;
    }
}
