package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ARouter's launcher: the route table is read from the {@link Route} annotations of
 * the activities that the app's manifest declares and of the services (IProvider) that it names in
 * its application meta-data with the value "arouter.provider"; a route opens its activity by
 * Intent, or hands out its service, made and initialised once.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private Context context;

    /**
     * The library's getInstance throws until init has run; this one returns the instance at any
     * time, and before init its routes are empty and its context is null.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.context = application;
        INSTANCE.routes.clear();
        INSTANCE.providers.clear();
        try {
            PackageManager pm = application.getPackageManager();
            List<String> names = new ArrayList<>();
            ActivityInfo[] activities = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                names.add(info.name);
            }
            Bundle meta = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : meta == null ? Collections.<String>emptySet() : meta.keySet()) {
                if ("arouter.provider".equals(meta.get(key))) {
                    names.add(key);
                }
            }
            // Only the activities in the manifest and the services named in meta-data get routes
            // here. The library also routes to other annotated classes, such as fragments, and
            // gives their instance from navigation. Here a class not named in either place has no
            // route, and navigating to it logs a warning and returns null.
            for (String name : names) {
                Class<?> type = Class.forName(name);
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    INSTANCE.routes.put(route.path(), type);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("route table", e);
        }
    }

    private synchronized IProvider provider(Class<?> type) {
        IProvider provider = providers.get(type);
        if (provider == null) {
            try {
                provider = (IProvider) type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + type, e);
            }
            provider.init(context);
            providers.put(type, provider);
        }
        return provider;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard with(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public Class<?> getDestination() {
            return routes.get(path);
        }

        /** The Intent of the route, or null (with a warning) when no activity declares it. */
        public Intent intent(Context from) {
            if (getDestination() == null) {
                Log.w("ARouter", "There is no route matched: " + path);
                return null;
            }
            return new Intent(from, getDestination()).putExtras(extras);
        }

        public Object navigation() {
            return navigation(context);
        }

        public Object navigation(Context from) {
            Class<?> destination = getDestination();
            if (destination != null && IProvider.class.isAssignableFrom(destination)) {
                return provider(destination);
            }
            Intent intent = intent(from);
            if (intent == null) {
                return null;
            }
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }

    }
}
