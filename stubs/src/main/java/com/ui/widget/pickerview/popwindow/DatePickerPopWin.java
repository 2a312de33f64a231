package com.ui.widget.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the UI kit's date picker pop-up: it rises from the bottom of the screen with a
 * year, a month and a day wheel (years from {@code minYear} to {@code maxYear}, days as many as
 * the chosen month has), starting at the {@code dateChose} date ("yyyy-MM-dd", today when it
 * cannot be read). The confirm button hands the date to the listener as numbers (month from 1)
 * and as "yyyy-MM-dd", then closes; a tap outside or the back key closes it without a date.
 */
public class DatePickerPopWin extends PopupWindow {
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final NumberPicker yearView;
    private final NumberPicker monthView;
    private final NumberPicker dayView;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView confirm = new TextView(context);
        confirm.setText(builder.textConfirm);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        confirm.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        content.addView(confirm, confirmParams);
        LinearLayout wheels = new LinearLayout(context);
        content.addView(wheels);

        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(String.valueOf(builder.dateChose)));
        } catch (ParseException e) {
            // an unreadable date starts at today
        }
        int year = Math.min(Math.max(start.get(Calendar.YEAR), builder.minYear), builder.maxYear);
        yearView = wheel(wheels, builder, builder.minYear, builder.maxYear, year);
        monthView = wheel(wheels, builder, 1, 12, start.get(Calendar.MONTH) + 1);
        dayView = wheel(wheels, builder, 1, 31, start.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        yearView.setOnValueChangedListener(fitDays);
        monthView.setOnValueChangedListener(fitDays);
        fitDays();

        confirm.setOnClickListener(v -> {
            int y = yearView.getValue();
            int m = monthView.getValue();
            int d = dayView.getValue();
            dismiss();
            builder.listener.onDatePickCompleted(y, m, d, String.format(Locale.US, "%04d-%02d-%02d", y, m, d));
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static NumberPicker wheel(LinearLayout parent, Builder builder, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    builder.context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The day wheel follows the year and month: 28 or 29 days in February, 30 in the short months. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearView.getValue(), monthView.getValue() - 1, 1);
        dayView.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the pop-up at the bottom of the activity {@code context}. */
    public void showPopWin(Context context) {
        View root = ((Activity) context).getWindow().getDecorView();
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private int btnTextSize = 16;
        private int viewTextSize = 20;
        private int minYear = 1900;
        private int maxYear = 2100;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /** Size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Size in sp of the wheels' numbers. */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date shown first, "yyyy-MM-dd". */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
