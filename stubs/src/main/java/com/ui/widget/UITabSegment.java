package com.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's tab bar: a row of tabs, each a text with an optional icon above it.
 * The selected tab shows its selected icon, colour and size, and (with {@link #setHasIndicator})
 * a line under it. Tapping a tab turns the attached pager to that page; turning the pager selects
 * the tab. Listeners hear selected/unselected, a tap on the selected tab (reselected) and two
 * quick taps on one tab (double tap).
 */
public class UITabSegment extends LinearLayout {
    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int mode = MODE_FIXED;
    private boolean hasIndicator = true;
    private int selected = -1;
    private int lastTapIndex = -1;
    private long lastTapTime;
    private ViewPager viewPager;

    public UITabSegment(Context context) {
        this(context, null);
    }

    public UITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    private LayoutParams tabParams() {
        return mode == MODE_FIXED ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void addTab(Tab tab) {
        final int index = tabs.size();
        tab.view = new TextView(getContext());
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setText(tab.text);
        tab.view.setOnClickListener(v -> onTap(index));
        tabs.add(tab);
        addView(tab.view, tabParams());
        tab.show(false);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Joins the tabs to the pager: each tab is one page, in order. With {@code useAdapterTitle}
     * the tabs are made anew from the adapter's page titles; otherwise the tabs already added stay.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            removeAllViews();
            tabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(String.valueOf(adapter.getPageTitle(i))));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void onTap(int index) {
        long now = System.currentTimeMillis();
        boolean doubleTap = index == lastTapIndex && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapIndex = doubleTap ? -1 : index;
        lastTapTime = now;
        if (doubleTap) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onDoubleTap(index);
            }
        } else if (index == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(index);
            }
        } else if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else {
            select(index);
        }
    }

    private void select(int index) {
        if (index == selected || index < 0 || index >= tabs.size()) {
            return;
        }
        int old = selected;
        selected = index;
        if (old >= 0) {
            tabs.get(old).show(false);
        }
        tabs.get(index).show(true);
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasIndicator || selected < 0) {
            return;
        }
        Tab tab = tabs.get(selected);
        indicatorPaint.setColor(tab.selectedColor);
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(tab.view.getLeft(), getHeight() - height, tab.view.getRight(), getHeight(), indicatorPaint);
    }

    public static class Tab {
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final String text;
        private final boolean tintIcon;
        private int normalColor = 0xFF666666;
        private int selectedColor = 0xFF000000;
        private int textSize = -1;
        private int selectedTextSize = -1;
        private TextView view;

        public Tab(String text) {
            this(null, null, text, false);
        }

        /** With {@code tintIcon} the icons take the tab's text colour; otherwise they keep their own. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, String text, boolean tintIcon) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.tintIcon = tintIcon;
        }

        public void setTextColor(int normalColor, int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /** Size in pixels. */
        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        /** Size in pixels. */
        public void setSelectedTextSize(int selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
        }

        private void show(boolean selected) {
            if (view == null) {
                return;
            }
            int color = selected ? selectedColor : normalColor;
            view.setTextColor(color);
            int size = selected ? selectedTextSize : textSize;
            if (size > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            Drawable icon = selected && selectedIcon != null ? selectedIcon : normalIcon;
            if (icon != null && tintIcon) {
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
