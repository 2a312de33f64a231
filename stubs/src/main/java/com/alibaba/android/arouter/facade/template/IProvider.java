package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Stand-in for ARouter's service interface.
 */
public interface IProvider {
    void init(Context context);
}
