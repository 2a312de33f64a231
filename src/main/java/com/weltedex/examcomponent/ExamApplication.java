/*
 * Registers the base library's application class as the only sub-delegate. It also keeps a static
 * map that passes an object from one caller to another once.
 */
package com.weltedex.examcomponent;

import com.weltedex.baselibrary.base.BaseApplication;
import com.weltedex.baselibrary.delegate.ApplicationDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * MyApplication 需要继承 {@link ApplicationDelegate}
 **/
public class ExamApplication extends ApplicationDelegate {

    /**
     * 初始化每个模块的Application : BaseApplication
     *
     * @return 返回全部的入口
     */
    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }

    /**
     * The map is static, so all instances share the same entries.
     */
    private static Map<String,Object> transfer = new HashMap<>();

    public void putToTransfer(String key, Object value) {
        transfer.put(key, value);
    }

    /**
     * Each read happens once: a value that is found is removed, so a second get for the same key
     * returns null. A stored null cannot be told apart from a missing key.
     */
    public Object getFromTransfer(String key) {
        Object value = transfer.get(key);
        if (value != null) {
            transfer.remove(key);
        }
        return value;
    }
    /**
     * 初始化主App业务模块 : 暂时不处理
     */
    @Override
    public void onCreateDelegate() {

    }

    @Override
    public int getLevel() {
        return 2;
    }
}
