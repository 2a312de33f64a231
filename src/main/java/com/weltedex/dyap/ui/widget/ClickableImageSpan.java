/*
 * Image span that also takes taps: subclasses supply onClick, which ClickableMovementMethod calls
 * when a touch lifts over the span.
 */
package com.weltedex.dyap.ui.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }

    public abstract void onClick(View view);
}
