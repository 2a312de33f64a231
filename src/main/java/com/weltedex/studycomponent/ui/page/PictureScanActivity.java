/*
 * Shows a list of image paths full screen in a swipeable pager, starting at a requested index;
 * tapping any image closes the screen. initViews copies the non-null paths from the intent into
 * mPaths. loadData then builds a pager adapter over that list, so initViews must run first. Each
 * page is a new ImageView loaded by Glide. The path is used as given when it names an existing
 * file or starts with "http"; otherwise the server picture prefix is put in front of it.
 */
package com.weltedex.studycomponent.ui.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.studycomponent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：全屏左右滑动查看，从点击的那一张开始
 * <p>extras: "data" 图片路径列表（本地文件或服务器相对路径，末尾可能有添加按钮的空项），"position" 当前位置
 */
public class PictureScanActivity extends BaseActivity {

    /**
     * Filled once in initViews before the adapter exists; the adapter reads its size and entries
     * on demand, so it must not change after the adapter is set.
     */
    private final List<String> mPaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_scan;
    }

    @Override
    public void initViews() {
        ArrayList<String> data = getIntent().getStringArrayListExtra("data");
        if (data != null) {
            for (String path : data) {
                // 跳过"添加"的占位项
                if (path != null) {
                    mPaths.add(path);
                }
            }
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> finish());
                String path = mPaths.get(position);
                Object source = new File(path).exists() || path.startsWith("http") ? path : InitHelper.getInit().getPicPrefix() + path;
                Glide.with(PictureScanActivity.this).load(source).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Each position gets its own view in instantiateItem and that view is removed
                // here, so the pager holds only the pages it keeps around the current one.
                container.removeView((View) object);
            }
        });
        // Clamps the start index into range. Position 5 with 3 paths gives min(5, 2) = 2. With no
        // paths, max(-1, 0) keeps the index at 0.
        pager.setCurrentItem(Math.min(getIntent().getIntExtra("position", 0), Math.max(mPaths.size() - 1, 0)));
    }
}
