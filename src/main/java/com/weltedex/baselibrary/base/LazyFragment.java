/*
 * Fragment base with lazy loading. onViewCreated binds views, optionally registers with EventBus
 * and runs the setup hooks, then marks the view as created. Two flags, isViewCreated and
 * isDataFetched, are checked together with the user-visible hint so that fetchData() runs at most
 * once per fragment instance. The first check comes either from onViewCreated or from
 * setUserVisibleHint, whichever arrives after the other condition is already met.
 */
package com.weltedex.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载的页面基类：加载布局、绑定控件、注册事件，然后 initViews() 再 loadData() 和 dataInit()；
 * 第一次对用户可见时（ViewPager 中切到本页）调用一次 fetchData()
 */
public abstract class LazyFragment extends Fragment {

    protected String TAG;
    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isDataFetched;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
        // Throws ClassCastException if the host context is not a FragmentActivity.
        _mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData(savedInstanceState);
        dataInit();
        // Set only after the setup hooks, so fetchData() never runs before initViews() and
        // loadData() have finished.
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the check then does nothing, and
        // onViewCreated tries again later.
        prepareFetchData();
    }

    //可见且控件已就绪时只加载一次
    private void prepareFetchData() {
        // For example, a ViewPager page set visible before its view exists is skipped here and
        // fetched once onViewCreated runs. isDataFetched is never reset, so a recreated view does
        // not fetch again. A fragment outside a ViewPager keeps the default hint of true and
        // fetches right after its view is created.
        if (getUserVisibleHint() && isViewCreated && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a visibility change after the view is gone cannot call fetchData()
        // against unbound views.
        isViewCreated = false;
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData(Bundle savedInstanceState);

    /**
     * 第一次对用户可见时加载数据
     */
    public abstract void fetchData();

    /**
     * 每次控件创建完成后的数据初始化，默认不做事
     */
    public void dataInit() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }
}
