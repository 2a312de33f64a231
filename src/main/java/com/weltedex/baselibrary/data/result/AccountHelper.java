/*
 * Keeps the logged-in user's LoginBean in a process-wide singleton, loading it lazily through
 * SharedPreferencesHelper and saving every update back. init must run first; until then getUser
 * hands out a fresh empty bean, so the readers see null fields and isLogin is false, while update,
 * clear and logout need the instance. Login goes through updateUserCache, which fills blank fields
 * of the new bean from the cached one before storing it. Logout clears memory and storage, then
 * polls the stored bean every 200 ms until it has no user id, and only then runs the callback.
 */
package com.weltedex.baselibrary.data.result;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.weltedex.baselibrary.preference.SharedPreferencesHelper;

/**
 * 用途描述：用户操作类从这里出入
 */

public final class AccountHelper {

    /**
     * Single shared instance, replaced on each init call and null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static AccountHelper instances;

    /**
     * Context passed to every SharedPreferencesHelper call that loads, saves or removes the user.
     */
    private Application application;

    /**
     * In-memory copy of the user; null means not loaded yet or cleared, and getUser reloads it
     * from storage on the next access.
     */
    private LoginBean user;

    private AccountHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instances = new AccountHelper(application);
    }

    /**
     * Logged in only when both user id and token are non-empty; before init both come from an
     * empty bean, so this returns false.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * A null token becomes an empty string so callers never get null; an empty stored token passes
     * through unchanged.
     */
    public static String getToken() {
        String token=getUser().getToken();
        if (token==null){
            token = "";
        }
        return token;
    }

    /**
     * Unlike getToken, this can return null when no user is stored.
     */
    public static String getUserId() {
        return getUser().getUserId();
    }

    public static String getRealNameAuth() {
        return getUser().getIsRealNameAuth();
    }

    /**
     * 获取缓存中的用户实体
     *
     * @return User
     */
    public synchronized static LoginBean getUser() {
        // Without init there is nowhere to load from, so each call returns a new empty bean that
        // is not cached.
        if (instances == null) {
            return new LoginBean();
        }

        // Storage is read only while nothing is cached; later calls return the same object, so
        // changes a caller makes to it are seen by all readers.
        if (instances.user == null) {
            instances.user = SharedPreferencesHelper.loadFormSource(instances.application, LoginBean.class);
        }

        // Nothing stored yet: cache an empty bean so the method never returns null.
        if (instances.user == null) {
            instances.user = new LoginBean();
        }
        return instances.user;
    }

    /**
     * 更新缓存中的用户实体
     */
    public static void updateUserCache(LoginBean user) {
        // A null update is ignored, leaving both the in-memory and the stored user unchanged.
        if (user == null) {
            return;
        }
        // Each empty field is filled from the cached user, so a partial server response keeps
        // earlier values. getUser loads the cached user first (an empty one when none is stored);
        // this assumes init ran. The identity check skips copying when the same object is passed
        // back.
        getUser();
        // Example: the cached user has userId "u1" and token "t1"; a new bean with token "t2" and
        // no userId is stored with userId "u1" and token "t2".
        if (TextUtils.isEmpty(user.getUserId()) && instances.user != user) {
            user.setUserId(instances.user.getUserId());
        }
        if (TextUtils.isEmpty(user.getToken()) && instances.user != user) {
            user.setToken(instances.user.getToken());
        }
        if (TextUtils.isEmpty(user.getCustomerRealName()) && instances.user != user) {
            user.setCustomerRealName(instances.user.getCustomerRealName());
        }
        if (TextUtils.isEmpty(user.getHeadUrl()) && instances.user != user) {
            user.setHeadUrl(instances.user.getHeadUrl());
        }
        if (TextUtils.isEmpty(user.getCustomerPhone()) && instances.user != user) {
            user.setCustomerPhone(instances.user.getCustomerPhone());
        }
        if (TextUtils.isEmpty(user.getPostType()) && instances.user != user) {
            user.setPostType(instances.user.getPostType());
        }
        if (TextUtils.isEmpty(user.getPostTypeName()) && instances.user != user) {
            user.setPostTypeName(instances.user.getPostTypeName());
        }
        if (TextUtils.isEmpty(user.getCorpId()) && instances.user != user) {
            user.setCorpId(instances.user.getCorpId());
        }
        if (TextUtils.isEmpty(user.getCorpName()) && instances.user != user) {
            user.setCorpName(instances.user.getCorpName());
        }
        if (TextUtils.isEmpty(user.getDeptId()) && instances.user != user) {
            user.setDeptId(instances.user.getDeptId());
        }

        if (TextUtils.isEmpty(user.getIsRealNameAuth()) && instances.user != user) {
            user.setIsRealNameAuth(instances.user.getIsRealNameAuth());
        }
        if (TextUtils.isEmpty(user.getPwd()) && instances.user != user) {
            user.setPwd(instances.user.getPwd());
        }
        if (TextUtils.isEmpty(user.getIdCard()) && instances.user != user) {
            user.setIdCard(instances.user.getIdCard());
        }
        if (TextUtils.isEmpty(user.getBindVehicleLpno()) && instances.user != user) {
            user.setBindVehicleLpno(instances.user.getBindVehicleLpno());
        }
        if (TextUtils.isEmpty(user.getOwnerBindVehicleLpno()) && instances.user != user) {
            user.setOwnerBindVehicleLpno(instances.user.getOwnerBindVehicleLpno());
        }

        // loginStatus and internalTest are outside the merge above, so they always take the new
        // bean's values; the merged bean then replaces the cached object and is saved.
        instances.user = user;
        SharedPreferencesHelper.save(instances.application, user);

    }

    /**
     * 清除缓存中的用户实体
     */
    public static void clearUserCache() {
        // Drops both the in-memory user and the stored entry, so the next getUser falls back to an
        // empty bean unless something saves first; init must have run.
        instances.user = null;
        SharedPreferencesHelper.remove(instances.application, LoginBean.class);
    }

    public static void login(LoginBean user) {
        updateUserCache(user);
    }

    /**
     * 退出登录
     *
     * @param view     当前需要使用的视图
     * @param runnable 回调
     */
    public static void logout(final View view, final Runnable runnable) {
        clearUserCache();
        // The first check runs 200 ms after clearing; while storage still yields a user id the
        // runnable re-posts itself every 200 ms, so the callback waits until the stored bean is
        // gone or has an empty id.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancels any pending post of this same runnable, so a re-post never leaves two
                // copies queued.
                view.removeCallbacks(this);
                LoginBean loginBean = SharedPreferencesHelper.load(instances.application, LoginBean.class);
                if (loginBean!=null&&!TextUtils.isEmpty(loginBean.getUserId())){
                    // 清理缓存后延时
                    view.postDelayed(this, 200);
                }else {
                    clearAndPostBroadcast(instances.application);
                    // 通知回调
                    runnable.run();
                }
            }
        }, 200);
    }

    private static void clearAndPostBroadcast(Application application) {
    }
}
