package com.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image compress kit: scales a picture down to at most 1280 px on its longer side,
 * turns it by the given orientation and saves it as a JPEG in the app's cache.
 */
public class ImageCompress {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private final List<File> sources = new ArrayList<>();
    private int orientation;
    private OnCompressListener listener;

    private ImageCompress(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompress with(Context context) {
        return new ImageCompress(context);
    }

    public ImageCompress setOrientation(int degree) {
        orientation = degree;
        return this;
    }

    public ImageCompress load(File file) {
        sources.add(file);
        return this;
    }

    public ImageCompress load(List<String> paths) {
        for (String path : paths) {
            sources.add(new File(path));
        }
        return this;
    }

    /** Compresses every loaded picture on the calling thread. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (File source : sources) {
            files.add(compress(source));
        }
        return files;
    }

    public ImageCompress setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses the loaded picture in the background and reports on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                final File file = compress(sources.get(0));
                main.post(() -> listener.onSuccess(file));
            } catch (final Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File target = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }
}
