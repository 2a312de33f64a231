package com.weltedex.dyap;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.dyap.ui.page.DangerUploadActivity;
import com.weltedex.testing.AppTest;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hidden-danger and safety-check screens, used by the seed's driver 张三 (1001), logged in, who
 * lets the app use the camera and storage; a located test also lets it use the location.
 */
public abstract class DangerTest extends AppTest {
    /** the address of the fix that locate() gives (no geocoder here, so its coordinates) */
    protected static final String PLACE = "34.746600,113.625300";

    @Before
    public void logIn() {
        // The user comes from the test server's customer record, with a token the same server
        // issues.
        LoginBean user = new Gson().fromJson(server.find("customers", "userId", "1001"), LoginBean.class);
        user.setToken(server.newToken("1001"));
        AccountHelper.getUser(); // the cached user, as the login screen reads it first
        AccountHelper.login(user);
        // Screens read shared start-up data such as the picture prefix from InitHelper, so it is
        // loaded as at the splash.
        InitHelper.init(new Gson().fromJson(server.data.get("init"), SplashBean.class));
        // Location is not granted here. Only locate() grants it, so unlocated tests run the
        // no-location path.
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
    }

    protected void locate() {
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        // The fix carries the current time, so it is not older than the test.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view showing the text, e.g. a title bar's action. */
    protected void tapText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text. The first match
        // is tapped, and no match throws.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<?> rows(Activity screen) {
        // Every list screen here uses rv_study with a BaseQuickAdapter. getData covers all rows,
        // including those not laid out.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_study)).getAdapter()).getData();
    }

    protected View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_study);
        // The list is laid out first so findViewByPosition finds the row. It returns null for a
        // row that does not fit in 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits for the screen that the app opens after the server answers. */
    protected <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        // peek leaves the intent queued, so next() can still take it.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected void answer(Activity caller, Activity finished) {
        // Takes the caller's next started-for-result intent, so call it once per started screen,
        // in the order they were opened.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds photos in the system picker that the screen's add-photo tile opens, and waits for their upload. */
    protected void pick(Activity screen, int count) throws IOException, InterruptedException {
        GridView grid = screen.findViewById(R.id.gv_photo);
        int before = grid.getCount();
        // The add tile is always the last cell.
        grid.performItemClick(null, before - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData photos = null;
        for (int i = 0; i < count; i++) {
            File file = new File(app().getCacheDir(), "photo" + i + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // Each photo is a real 64x48 PNG file, so the screen can read and upload it.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (photos == null) {
                // A ClipData holding several items is the multi-select picker's answer. The first
                // item creates it, and later ones are added.
                photos = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                photos.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(photos);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        // The grid grows by exactly count cells once every photo is added.
        await(() -> grid.getCount() == before + count);
    }

    /** Fills in a new report once located (text and one photo) and sends it; gives the screen's result. */
    protected Intent report(DangerUploadActivity screen, String content) throws Exception {
        await(() -> text(screen, R.id.tv_position).contains(PLACE));
        type(screen, R.id.et_content, content);
        pick(screen, 1);
        tap(screen, R.id.btn_commit);
        await(screen::isFinishing);
        assertEquals("上报成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }
}
