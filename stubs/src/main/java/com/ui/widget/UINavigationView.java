package com.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the UI kit's title bar: a back control on the left (it finishes the screen), the
 * title in the middle and an optional text or image action on the right.
 */
public class UINavigationView extends FrameLayout {
    private final TextView back;
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImage;

    public UINavigationView(Context context) {
        this(context, null);
    }

    public UINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        back = text("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        title = text("", Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightText = text("", Gravity.END | Gravity.CENTER_VERTICAL);
        rightText.setVisibility(GONE);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        addView(rightImage, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView text(String value, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setNavigationTitle(String text) {
        title.setText(text);
    }

    public View getNavigationBack() {
        return back;
    }

    public void setNavigationRight(int resId, OnClickListener listener) {
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
    }

    public void setNavigationRightText(String text, OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }
}
