package com.weltedex.baselibrary.componentservice.login;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用途描述：模块之间不能直接访问，可以用对外提供服务的方式处理
 */
public interface UserService extends IProvider {
}
