/*
 * Abstract activity base whose onCreate sets the layout from getLayoutId(), binds views, records
 * the activity in ActivityStack and optionally registers it with EventBus before the subclass
 * hooks run. onDestroy undoes these steps in roughly reverse order.
 */
package com.weltedex.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weltedex.baselibrary.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：加载布局、绑定控件、注册事件，然后 initViews() 再 loadData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        mContext = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView because views are looked up in the inflated layout,
        // so initViews() can use the bound fields.
        unbinder = ButterKnife.bind(this);
        ActivityStack.add(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // isRegisterEventBus() is asked again here, so its answer must stay fixed for the
        // activity's life or register and unregister fall out of balance.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.pop(this);
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData(Bundle savedInstanceState);

    protected boolean isRegisterEventBus() {
        return false;
    }
}
