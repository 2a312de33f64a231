package com.weltedex.studycomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.network.Resource;
import com.network.utils.MD5;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.weltedex.testing.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs a seed customer in, and runs the study clock, dialogs, lists and the face camera. */
abstract class StudyTest extends AppTest {
    /** The clock of the 1-s study timer (RxJava's interval), run by {@link #tick}. */
    final TestScheduler clock = new TestScheduler();

    void signIn(String phone) throws InterruptedException {
        // Every RxJava computation scheduler becomes the TestScheduler, so the study timer moves
        // only through tick(). It is set at sign-in, before any screen subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginViewModel model = new LoginViewModel();
        Resource<LoginBean>[] user = new Resource[1];
        // Every seed customer signs in with the password 123456, sent as its MD5.
        model.login(PackagePostData.loginForAPP(phone, MD5.getStringMD5("123456"))).observeForever(r -> user[0] = r);
        await(() -> user[0].status == Resource.Status.SUCCESS);
        AccountHelper.login(user[0].data);
        Resource<SplashBean>[] init = new Resource[1];
        model.init(PackagePostData.init()).observeForever(r -> init[0] = r);
        await(() -> init[0].status == Resource.Status.SUCCESS);
        InitHelper.init(init[0].data);
    }

    @After
    public void resetClock() {
        // Without this reset, the next test's timers would stay on this test's clock.
        RxJavaPlugins.reset();
    }

    /** Lets the given seconds pass, for the study timer and the player alike. */
    void tick(int seconds) {
        // Time advances one second at a time so that each 1-s tick runs with the matching system
        // time. The main looper drains after each tick, before the next one.
        for (int i = 0; i < seconds; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at the position of a list, laid out as on a phone. */
    View row(RecyclerView list, int position) {
        // Without a measure and layout pass, a RecyclerView in Robolectric lays out no rows and
        // findViewByPosition gives null. A 4000-pixel height binds more rows than these lists
        // hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The showing dialog with this message, or null. */
    AlertDialog dialog(String message) {
        // getShownDialogs also lists dismissed dialogs, so isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view != null && message.equals(view.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Takes the face picture that the screen asked for, and gives it back to the screen. */
    void takeFace(Activity screen) {
        // Registers a front camera so that FaceDetectActivity finds one to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), asked.getComponent().getClassName());
        FaceDetectActivity face = Robolectric.buildActivity(FaceDetectActivity.class, asked).setup().get();
        tap(face, com.weltedex.baselibrary.R.id.btn_take_photo);
        // Hands the picture back as the screen's activity result for the intent it started.
        shadowOf(screen).receiveResult(asked, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
    }
}
