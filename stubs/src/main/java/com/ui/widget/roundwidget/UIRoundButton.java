package com.ui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Stand-in for the UI kit's round button: a centred text in a pill-shaped outline drawn in the
 * text's colour, so a new text colour also recolours the outline. A background given in the
 * layout replaces the outline.
 */
public class UIRoundButton extends AppCompatTextView {
    private GradientDrawable outline;
    private int outlineColor;

    public UIRoundButton(Context context) {
        this(context, null);
    }

    public UIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            outline = new GradientDrawable();
            setBackground(outline);
            paintOutline();
        }
    }

    private void paintOutline() {
        if (outline != null && outlineColor != getCurrentTextColor()) {
            outlineColor = getCurrentTextColor();
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            outline.setStroke(width, outlineColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (outline != null) {
            outline.setCornerRadius(h / 2f);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        paintOutline();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        paintOutline();
    }
}
