/*
 * Keeps at most one JSON snapshot per class in a private preferences file, keyed by the fully
 * qualified class name. Writes use apply() and are saved asynchronously.
 */
package com.weltedex.baselibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以类名为键，把整个实体以json保存在SharedPreferences中
 */
public class SharedPreferencesHelper {
    private static final String NAME = "shared_preferences_helper";
    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 从存储读取实体，没有保存过时返回null
     */
    public static <T> T loadFormSource(Context context, Class<T> type) {
        String json = preferences(context).getString(type.getName(), null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * Behaves exactly like loadFormSource.
     */
    public static <T> T load(Context context, Class<T> type) {
        return loadFormSource(context, type);
    }

    public static void save(Context context, Object bean) {
        // The key comes from the runtime class, so an object of a subclass is stored under the
        // subclass name and cannot be loaded with its parent class.
        preferences(context).edit().putString(bean.getClass().getName(), GSON.toJson(bean)).apply();
    }

    public static void remove(Context context, Class<?> type) {
        preferences(context).edit().remove(type.getName()).apply();
    }
}
