/*
 * A dialog with one button whose text view and button are public, so the code that creates it
 * fills the text and attaches the click handler.
 */
package com.weltedex.dyap.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weltedex.dyap.R;

/**
 * 只有一个确定按钮的提示框：文字由调用者写入 tvTitle，点击由调用者设置到 buttonOK
 */
public class CustomOneDialog extends Dialog {
    public TextView tvTitle;
    public Button buttonOK;

    public CustomOneDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_one);
        // The lookups only work after setContentView; before it findViewById returns null.
        tvTitle = findViewById(R.id.tv_title);
        buttonOK = findViewById(R.id.btn_ok);
    }
}
