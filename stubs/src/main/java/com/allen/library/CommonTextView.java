/*
 * Builds a horizontal row whose left and right texts come only from the cLeftTextString and
 * cRightTextString attributes or from the setters; the library's CommonTextView also reads
 * center-text, icon and divider attributes, which this stub ignores.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedex.baselibrary.R;

/**
 * Stand-in for CommonTextView: a settings-style row with a label on the left and a value (with an
 * optional drawable after it) on the right. Layouts set them with cLeftTextString/cRightTextString.
 */
public class CommonTextView extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        left = new TextView(context);
        right = new TextView(context);
        right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView);
        left.setText(a.getString(R.styleable.CommonTextView_cLeftTextString));
        right.setText(a.getString(R.styleable.CommonTextView_cRightTextString));
        a.recycle();
    }

    public CommonTextView setLeftTextString(CharSequence text) {
        left.setText(text);
        return this;
    }

    public CommonTextView setRightTextString(CharSequence text) {
        right.setText(text);
        return this;
    }

    public CommonTextView setRightDrawableRight(Drawable drawable) {
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }
}
