package com.weltedex.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.content.FileProvider;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weltedex.baselibrary.R;
import com.weltedex.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh server replacement on the port the app is set to,
 * and does what a person does on a screen: type, tap, wait for the answer.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public abstract class AppTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // The server listens on the port of the app's base_url, so the app's requests reach it
        // unchanged.
        server = AppServer.start(Uri.parse(app().getString(R.string.base_url)).getPort());
    }

    @After
    public void stopServer() {
        // Frees the port for the next test.
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 10 s of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before each check, so answers posted from network threads are
            // delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A disabled view would ignore the click silently, so the tap fails instead.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        // Gives "null" rather than null when no toast was shown, so callers can call equals at
        // once.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Starts the screen that the app asked for last, as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        // Taking the intent removes it, so each opened screen is started only once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher's Intent, as the home screen starts the app. */
    protected Intent launcher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // The first activity that answers the launcher intent.
        ResolveInfo info = app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        return launch.setClassName(app(), info.activityInfo.name);
    }

    /** Creates the providers that the manifest declares, as Android does when the app starts. */
    protected void startProviders() throws Exception {
        // each test has its own data directory, but FileProvider keeps the roots it read first
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // create(info) gives each provider its manifest authority.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    protected ActivityController<? extends Activity> top;

    /**
     * Starts the screen (when given) and, as Android would, every screen and service that the app
     * starts after it, until a screen of the given type is in front.
     */
    protected <T extends Activity> T runUntil(Intent first, Class<T> type) throws Exception {
        if (first != null) {
            top = start(first);
        }
        long end = System.currentTimeMillis() + 15_000;
        // Also keeps going while the screen in front is finishing.
        while (!type.isInstance(top.get()) || top.get().isFinishing()) {
            assertTrue("still on " + top.get(), System.currentTimeMillis() < end);
            step();
            Thread.sleep(20);
        }
        return type.cast(top.get());
    }

    /** Runs the main looper for 100 ms, then starts what the app asked for meanwhile. */
    protected boolean step() throws Exception {
        // idleFor advances the looper's clock by 100 ms, so delayed posts come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        boolean changed = false;
        // Each started service is created and given one start, with flags 0 and start id 1.
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; changed = true) {
            Robolectric.buildService((Class<Service>) Class.forName(service.getComponent().getClassName()), service)
                    .create().startCommand(0, 1);
        }
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null) {
            ActivityController<? extends Activity> previous = top;
            top = start(next);
            // A screen that did not finish stays alive under the new one.
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
            changed = true;
        }
        return changed;
    }

    protected ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // setup takes the screen through create, start and resume until it is visible.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
