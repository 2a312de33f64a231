package com.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Stand-in for the UI kit's clearable text field: a plain AppCompat EditText.
 */
public class UIClearEditText extends AppCompatEditText {
    public UIClearEditText(Context context) {
        super(context);
    }

    public UIClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
