package com.zhihu.matisse;

/**
 * Stand-in for Matisse's picture types; each names its MIME type for the system picker.
 */
public enum MimeType {
    /**
     * Only two of Matisse's types exist here.
     */
    JPEG("image/jpeg"), PNG("image/png");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
