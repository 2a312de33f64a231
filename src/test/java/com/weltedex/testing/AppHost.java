package com.weltedex.testing;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher against the server replacement, as Android would: the user allows
 * the permissions asked, each screen and service the app starts is started, and the main looper runs
 * until the screen settles; with -Dphone and -Dpassword it then logs in on the login screen as the
 * user would. Prints the screen in front and its visible texts; with -Dscreen=FILE.png it also saves
 * the screen as a picture. Run by the README's start command, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {

    @Test
    public void run() throws Exception {
        // Grants every permission the manifest asks for, so no permission dialog stops the start.
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Providers are created before the launcher screen, as on a device.
        startProviders();
        top = start(launcher());
        settle();
        String phone = System.getProperty("phone");
        // Logs in only when the login screen is in front, for example not when a saved login
        // skipped it.
        if (phone != null && !phone.isEmpty() && top.get() instanceof LoginActivity) {
            type(top.get(), R.id.et_login_phone_number, phone);
            type(top.get(), R.id.et_login_user_password, System.getProperty("password", ""));
            tap(top.get(), R.id.btn_login);
            settle();
        }
        Activity screen = top.get();
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        String file = System.getProperty("screen");
        if (file != null && !file.isEmpty()) {
            View root = screen.getWindow().getDecorView();
            // The decor view's size comes from the layout. Under the NATIVE graphics mode the
            // canvas draws real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file);
        }
    }

    private void settle() throws Exception {
        // Ends after 50 steps in a row that start nothing, which is about 6 s of quiet at 100 ms
        // of looper time plus 20 ms of sleep per step.
        for (int quiet = 0; quiet < 50; quiet = step() ? 0 : quiet + 1) {
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        // A hidden view's subtree is skipped entirely.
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
