package com.weltedex.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher against the server replacement, as Android would: the user allows
 * the permissions asked, each screen the app opens is started, and the main looper runs until the
 * screen settles. Prints the screen on top and its visible texts; with -Dscreen=FILE.png it also
 * saves the screen as a picture. Run by the README's start command, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {

    @Test
    public void run() throws Exception {
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app(), launcher.activityInfo.name);
        Activity top = settle(launch);
        System.out.println("Screen: " + top.getClass().getName());
        print(top.getWindow().getDecorView());
        String file = System.getProperty("screen");
        if (file != null && !file.isEmpty()) {
            View root = top.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file);
        }
    }

    /** Starts the screen and every screen opened after it, until nothing changes for a while. */
    @SuppressWarnings("unchecked")
    private Activity settle(Intent first) throws Exception {
        ActivityController<Activity> current = start(first);
        int quiet = 0;
        while (quiet < 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                ActivityController<Activity> previous = current;
                current = start(next);
                if (previous.get().isFinishing()) {
                    previous.pause().stop().destroy();
                }
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current.get();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
