/*
 * Registers an implementation of MainService with ARouter at the path "/main/service". Both
 * methods are empty, so calls to them do nothing.
 */
package com.weltedex.dyap;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltedex.baselibrary.componentservice.main.MainService;

@Route(path = "/main/service")
public class MainImpl implements MainService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void toPager(int fromWhere) {

    }
}
