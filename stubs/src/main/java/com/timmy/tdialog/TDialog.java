package com.timmy.tdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * Stand-in for TDialog: a DialogFragment showing a layout at a share of the screen's size, whose
 * registered views report their clicks.
 */
public class TDialog extends DialogFragment {
    private Builder builder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The builder is held only in this field, so a copy that Android recreates has none and
        // closes itself, whereas TDialog keeps its settings across recreation.
        if (builder == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(builder.layoutRes, container, false);
        BindViewHolder holder = new BindViewHolder(view);
        if (builder.bindListener != null) {
            builder.bindListener.bindView(holder);
        }
        for (int id : builder.clickIds) {
            View target = view.findViewById(id);
            if (target != null && builder.clickListener != null) {
                target.setOnClickListener(v -> builder.clickListener.onViewClick(holder, v, this));
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && builder != null) {
            window.setLayout(builder.width, builder.height);
            if (builder.animationRes != 0) {
                window.setWindowAnimations(builder.animationRes);
            }
        }
    }

    public TDialog show() {
        show(builder.fragmentManager, "TDialog");
        return this;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int layoutRes;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationRes;
        private int[] clickIds = new int[0];
        private OnBindViewListener bindListener;
        private OnViewClickListener clickListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setScreenHeightAspect(Activity activity, float aspect) {
            height = (int) (activity.getResources().getDisplayMetrics().heightPixels * aspect);
            return this;
        }

        public Builder setScreenWidthAspect(Activity activity, float aspect) {
            width = (int) (activity.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            bindListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            clickListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
