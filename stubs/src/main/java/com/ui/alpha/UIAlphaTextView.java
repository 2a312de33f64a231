package com.ui.alpha;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Stand-in for the UI kit's text view that fades while it is pressed, as a sign of the tap.
 */
public class UIAlphaTextView extends AppCompatTextView {
    public UIAlphaTextView(Context context) {
        super(context);
    }

    public UIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
