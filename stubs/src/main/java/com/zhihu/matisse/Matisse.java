/*
 * Unlike Matisse, which opens its own gallery screen, this stub sends the system's
 * ACTION_GET_CONTENT picker and reads Uris back from the result's clip data or data; content Uris
 * are copied into the cache for paths, null where a copy fails.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse: picks pictures through the system's ACTION_GET_CONTENT picker and reads the
 * chosen ones back from the result, as Uris or as file paths (content is copied into the cache).
 */
public final class Matisse {
    private static Context appContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(this, types);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            paths.add("file".equals(uri.getScheme()) ? uri.getPath() : copy(uri));
        }
        return paths;
    }

    private static String copy(Uri uri) {
        File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return file.getPath();
    }

    /** The picker's settings; the system picker honours the types and whether several may be picked. */
    public static final class SelectionCreator {
        private final Matisse matisse;
        private final Set<MimeType> types;
        private int maxSelectable = 1;

        SelectionCreator(Matisse matisse, Set<MimeType> types) {
            this.matisse = matisse;
            this.types = types;
        }

        /**
         * These settings are ignored here, where Matisse applies them in its own gallery screen.
         */
        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator capture(boolean capture) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            maxSelectable = max;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        /**
         * Only whether maxSelectable exceeds 1 reaches the system picker, so the count is not held
         * to that number as Matisse holds it.
         */
        public void forResult(int requestCode) {
            List<String> mimeTypes = new ArrayList<>();
            for (MimeType type : types) {
                mimeTypes.add(type.mimeType);
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
