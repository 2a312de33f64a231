/*
 * Decorates a linear list with one divider per item. getItemOffsets reserves a gap after each
 * item, and onDraw paints the divider drawable into that gap for every visible child. The drawable
 * and its thickness come either from the theme or from a given pixel size and color.
 */
package com.weltedex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：竖直列表在每项下方画一条横线，水平列表在每项右侧画一条竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;
    private final Drawable mDivider;
    private final int mDividerHeight;

    /**
     * 使用主题的默认分割线（android:listDivider）
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Reads the theme's list divider drawable. The TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        // The thickness is the drawable's height for vertical lists and its width otherwise. With
        // no theme drawable it is 0.
        int size = mDivider == null ? 0 : (orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        // Forced to at least 1 pixel, because intrinsic sizes can be 0 or -1.
        mDividerHeight = Math.max(size, 1);
    }

    /**
     * @param dividerHeight 分割线粗细（像素）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDivider = new ColorDrawable(dividerColor);
        // The given thickness is used as is, with no minimum.
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets this gap below it, including the last one.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The offsets are still reserved, so the gap stays empty.
        if (mDivider == null) {
            return;
        }
        // Only attached children are visited, so dividers are drawn just for items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Example: a child ending at 200 with an 8-pixel bottom margin and a 2-pixel
                // divider gets a divider from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                // The divider spans the list's width inside its left and right padding.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
