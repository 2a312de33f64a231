/*
 * Singleton that creates an instance of each delegate class reachable through subDelegates(),
 * depth first. It sorts these instances by level and initializes them before the running
 * application's own delegate.
 */
package com.weltedex.baselibrary.delegate;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建App列出的全部模块入口，按level排序后逐个初始化
 */
public class ApplicationDispatcher {
    private static final ApplicationDispatcher INSTANCE = new ApplicationDispatcher();

    private Application application;
    private final List<IApplicationDelegate> contener = new ArrayList<>();

    public static ApplicationDispatcher get() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return application;
    }

    public List<IApplicationDelegate> getContener() {
        return contener;
    }

    void dispatch(ApplicationDelegate app) {
        application = app;
        // Cleared so that a repeated dispatch does not keep delegates from an earlier run.
        contener.clear();
        collect(app.subDelegates());
        // Sorts by ascending level. Collections.sort is stable, so delegates with equal levels
        // keep the order in which they were found.
        Collections.sort(contener, (a, b) -> a.getLevel() - b.getLevel());
        for (IApplicationDelegate delegate : contener) {
            delegate.onCreateDelegate();
        }
        // The application's own delegate always runs last, whatever its level.
        app.onCreateDelegate();
    }

    private void collect(Class[] types) {
        for (Class type : types) {
            boolean created = false;
            for (IApplicationDelegate delegate : contener) {
                // Duplicates are detected by exact class, so a module listed by two parents is
                // created only once; the second listing is skipped.
                created |= delegate.getClass() == type;
            }
            if (created) {
                continue;
            }
            try {
                // This needs an accessible no-argument constructor; otherwise the failure becomes
                // an IllegalStateException and startup stops.
                IApplicationDelegate delegate = (IApplicationDelegate) type.newInstance();
                if (delegate instanceof ApplicationDelegate) {
                    ((ApplicationDelegate) delegate).attach(application);
                }
                contener.add(delegate);
                collect(delegate.subDelegates());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + type, e);
            }
        }
    }
}
