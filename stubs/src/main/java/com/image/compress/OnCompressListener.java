package com.image.compress;

import java.io.File;

/**
 * Stand-in for the image compress kit's callback, called on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
