/*
 * Application entry that, through the delegate base class, names the base, exam and study
 * application classes as sub-delegates and adds no startup work of its own.
 */
package com.weltedex.dyap;

import com.weltedex.baselibrary.base.BaseApplication;
import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.examcomponent.ExamApplication;
import com.weltedex.studycomponent.StudyApplication;

/**
 * App的入口：启动基础、考试、学习模块
 */
public class MyApplication extends ApplicationDelegate {

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class, ExamApplication.class, StudyApplication.class};
    }

    @Override
    public void onCreateDelegate() {
    }

    @Override
    public int getLevel() {
        return 3;
    }
}
