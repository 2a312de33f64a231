package com.weltedex.baselibrary.delegate;

/**
 * 模块的Application代理：每个模块在这里初始化自己
 */
public interface IApplicationDelegate {

    /**
     * 初始化本模块
     */
    void onCreateDelegate();

    /**
     * 初始化的顺序，数值小的先初始化
     */
    int getLevel();

    /**
     * 本模块依赖的其他模块入口
     */
    Class[] subDelegates();
}
