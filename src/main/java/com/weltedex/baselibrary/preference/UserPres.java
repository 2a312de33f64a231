/*
 * A user preference read back through SharedPreferencesHelper; getInstance gives an empty object
 * when nothing is stored.
 */
package com.weltedex.baselibrary.preference;

import com.weltedex.baselibrary.delegate.ApplicationDispatcher;

/**
 * 用户偏好：记住的手机号
 */
public class UserPres {
    public String phone;

    public static UserPres getInstance() {
        UserPres pres = SharedPreferencesHelper.loadFormSource(ApplicationDispatcher.get().getApplicationContext(), UserPres.class);
        return pres == null ? new UserPres() : pres;
    }
}
