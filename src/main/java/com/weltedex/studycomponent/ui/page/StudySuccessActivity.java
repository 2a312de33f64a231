/*
 * Shows the end screen for a training whose courses are all finished; its only button closes it.
 */
package com.weltedex.studycomponent.ui.page;

import android.os.Bundle;

import com.ui.widget.UINavigationView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.studycomponent.R;

/**
 * 培训的课程全部学完
 */
public class StudySuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_success;
    }

    @Override
    public void initViews() {
        ((UINavigationView) findViewById(R.id.uinv)).setNavigationTitle("学习完成");
        // Closing returns to whatever lies beneath. StudyDocumentActivity finishes itself after
        // opening this screen.
        findViewById(R.id.btn_study_success).setOnClickListener(v -> finish());
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }
}
