/*
 * Robolectric tests that run one free training's course screens against the test server and the
 * local DBFlow progress table: a video is timed and snapped, saved progress is resumed, and
 * document, PDF and picture courses are opened until the training finishes. Each test signs in,
 * builds the course list with courses(), and opens a row with open(), which returns the activity
 * started next. studyUntil then advances the clock one tick at a time, answering face-check
 * requests, until the timer label reaches the wanted second. Assertions compare the server's JSON
 * tables with the row that record() reads back. PdfEngine and PdfPage replace PdfRenderer for the
 * PDF test by reading the page count and page size out of the file's text.
 */
package com.weltedex.studycomponent;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.widget.LandLayoutVideo;
import com.weltedex.studycomponent.data.db.StudyRecordModel;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.ui.page.BaseStudyDataActivity;
import com.weltedex.studycomponent.ui.page.PictureScanActivity;
import com.weltedex.studycomponent.ui.page.StudyDocumentActivity;
import com.weltedex.studycomponent.ui.page.StudyListDetailActivity;
import com.weltedex.studycomponent.ui.page.StudyPdfActivity;
import com.weltedex.studycomponent.ui.page.StudySuccessActivity;
import com.weltedex.studycomponent.ui.page.StudyVideoActivity;
import com.weltedex.studycomponent.ui.page.StudyVideoDetialsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studying the courses of the free training 4002 (customer 1001's record 5002). */
public class StudyCourseJobsTest extends StudyTest {

    /**
     * Builds the course list from a Study extra carrying the training ids and the given snapCount,
     * then blocks until the adapter holds exactly four rows, so every caller depends on the server
     * offering four courses for this training.
     */
    private StudyListDetailActivity courses(int snapCount) throws InterruptedException {
        StudyListResult.Study study = new StudyListResult.Study();
        study.trainId = "4002";
        study.trainRecordsId = "5002";
        study.name = "危险货物运输培训";
        study.snapCount = snapCount;
        StudyListDetailActivity screen = Robolectric.buildActivity(StudyListDetailActivity.class,
                new Intent().putExtra("KEY_TRAIN", study)).setup().get();
        await(() -> ((BaseQuickAdapter) list(screen).getAdapter()).getData().size() == 4);
        return screen;
    }

    private RecyclerView list(Activity courses) {
        return courses.findViewById(R.id.rv_course);
    }

    /**
     * Clicks the row, then hands back whatever next() yields for the expected class, so a wrong
     * course type fails here.
     */
    private <T extends Activity> T open(StudyListDetailActivity courses, int position, Class<T> type) {
        row(list(courses), position).performClick();
        return next(type);
    }

    /**
     * querySingle gives null when no row matches, which the tests use to prove a record was
     * deleted.
     */
    private StudyRecordModel record(String customerTrainCourseId) {
        return SQLite.select().from(StudyRecordModel.class)
                .where(StudyRecordModel_Table.recordId.eq(customerTrainCourseId)).querySingle();
    }

    /**
     * Builds the timer text expected for a given second, using the activity's own formatTime so
     * formatting changes do not break the tests; the total is fixed at the one-minute course
     * length.
     */
    private String label(int second) {
        return "已完成：" + BaseStudyDataActivity.formatTime(second) + "/1分钟";
    }

    /** Studies on until the label shows the second, taking the face pictures asked for on the way. */
    private void studyUntil(Activity screen, int second) throws InterruptedException {
        // A pending FaceDetectActivity start is answered with takeFace instead of a tick, so the
        // clock does not advance past a snapshot that is still waiting.
        await(() -> {
            Intent asked = shadowOf(app()).peekNextStartedActivity();
            if (asked != null && asked.getComponent().getClassName().equals(FaceDetectActivity.class.getName())) {
                takeFace(screen);
            } else {
                tick(1);
            }
            return text(screen, R.id.tv_time).equals(label(second));
        });
    }

    /**
     * Idling the main looper after the click lets the work posted by the positive button run
     * before the next assertion.
     */
    private void confirm(String message) {
        dialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVideoIsTimedSavedAndSnappedAndItsEndLeadsToTheNextCourse() throws Exception {
        signIn("13800138000");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // snapCount 2 makes the video plan two face snapshots, which later gives two saved
        // snapPhotos rows.
        StudyVideoActivity video = open(courses(2), 0, StudyVideoActivity.class);
        assertEquals("已完成：00秒/1分钟", text(video, R.id.tv_time));
        ((LandLayoutVideo) video.findViewById(R.id.video_item_player)).getStartButton().performClick();
        studyUntil(video, 1);
        // After the first second the server's course status moves from not started to "1".
        assertEquals("1", server.find("customerTrainCourses", "customerTrainCourseId", "50026101").get("trainStatus").getAsString());

        // snapTimes is a JSON map keyed by the second of each planned snapshot, for example
        // {"20":0,"45":0} gives two entries with the first at 20.
        Map<Integer, Integer> plan = new Gson().fromJson(record("50026101").snapTimes, new TypeToken<HashMap<Integer, Integer>>() {
        }.getType());
        assertEquals(2, plan.size());
        int first = Collections.min(plan.keySet());
        // When the first snapshot is due at second 1 it is already reached, so only a later one
        // needs more study time.
        if (first > 1) {
            studyUntil(video, first);
        }
        // peek leaves the FaceDetectActivity intent queued, so the following studyUntil answers it
        // through takeFace.
        assertEquals(FaceDetectActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
        StudyRecordModel saved = record("50026101");
        // At the snapshot the record holds the studied seconds and the player position in
        // milliseconds; with a first snapshot at 20, seekTime must be at least 20000.
        assertEquals(first, saved.stydyTime);
        assertEquals(GSYVideoManager.instance().getCurrentPosition(), saved.seekTime);
        assertTrue(saved.seekTime >= first * 1000L);

        // Studying to the full minute passes every planned snapshot, so both photos are uploaded
        // against training record 5002 with source "1".
        studyUntil(video, 60);
        JsonObject snap = server.table("snapPhotos").get(0).getAsJsonObject();
        assertEquals(2, server.table("snapPhotos").size());
        assertEquals("5002", snap.get("businessNo").getAsString());
        assertEquals("1", snap.get("snapSource").getAsString());
        await(() -> dialog(" 当前课程已完成，继续学习下一课程") != null);
        // Completion marks the course "2", adds the 60 seconds to the training, and removes the
        // local progress row.
        assertEquals("2", server.find("customerTrainCourses", "customerTrainCourseId", "50026101").get("trainStatus").getAsString());
        assertEquals("60", server.find("customerTrains", "customerTrainId", "5002").get("studyTime").getAsString());
        assertNull(record("50026101"));

        // the next course starts after a face check
        confirm(" 当前课程已完成，继续学习下一课程");
        // Advancing four seconds runs the delayed step that asks for the next course's face check,
        // which takeFace then answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        takeFace(video);
        await(video::isFinishing);
        StudyDocumentActivity document = next(StudyDocumentActivity.class);
        assertTrue(text(document, R.id.tv_content).startsWith("危险货物分为爆炸品"));
    }

    @Test
    public void savedProgressIsShownAndResumedAndAFailedFaceCheckDropsIt() throws Exception {
        signIn("13800138000");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        StudyRecordModel earlier = new StudyRecordModel();
        earlier.recordId = "50026101";
        earlier.seekTime = 5000;
        earlier.stydyTime = 5;
        earlier.snapCount = "1";
        earlier.snapTimes = "{\"7\":0}";
        earlier.save();
        StudyListDetailActivity courses = courses(1);
        // The list row shows the saved seconds from the local record rather than the server's
        // progress.
        assertEquals("05秒/共1分钟", ((android.widget.TextView) row(list(courses), 0).findViewById(R.id.tv_item_time)).getText().toString());

        // leaving before the clock has ticked keeps the progress
        open(courses, 0, StudyVideoActivity.class).onBackPressed();
        // Leaving before any tick must not overwrite the stored seconds or position.
        assertEquals(5, record("50026101").stydyTime);
        assertEquals(5000, record("50026101").seekTime);

        StudyVideoActivity video = open(courses, 0, StudyVideoActivity.class);
        // The resumed label is compared literally here, including its spacing, rather than through
        // label().
        assertEquals("已完成：05秒/ 1分钟", text(video, R.id.tv_time));
        ((LandLayoutVideo) video.findViewById(R.id.video_item_player)).getStartButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting playback seeks to the saved 5000 ms, so the position reads 5 seconds.
        assertEquals(5, GSYVideoManager.instance().getCurrentPosition() / 1000);
        // Ticks until the snapshot due at second 7 starts the face check; the label then reads 7.
        await(() -> {
            tick(1);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        assertEquals(label(7), text(video, R.id.tv_time));

        // the face picture is not taken
        shadowOf(video).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("人脸认证失败", toast());
        assertTrue(video.isFinishing());
        assertNull(record("50026101"));
    }

    /** The device's PDF engine (Robolectric has none): reads the page count and size, draws nothing. */
    @Implements(PdfRenderer.class)
    public static class PdfEngine {
        /**
         * Shared by both shadows: pages read their MediaBox from the file most recently opened by
         * the renderer shadow.
         */
        static String pdf;

        /**
         * ISO-8859-1 maps each byte to one char, so the ASCII keys can be matched with regexes;
         * anything not starting with %PDF is rejected as the real renderer would reject it.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
                pdf = new String(ByteStreams.toByteArray(in), StandardCharsets.ISO_8859_1);
            }
            if (!pdf.startsWith("%PDF")) {
                throw new IOException("not a PDF");
            }
        }

        @Implementation
        protected int getPageCount() {
            // The page count is the first "/Count n" in the file.
            return Integer.parseInt(find("/Count (\\d+)", 1));
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // The page is built by reflection with a null renderer; PdfPage's constructor ignores
            // both arguments.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, null), ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }

        /**
         * Asserting the match makes a missing key fail the test with a clear assertion instead of
         * an exception from group().
         */
        static String find(String pattern, int group) {
            Matcher matcher = Pattern.compile(pattern).matcher(pdf);
            assertTrue(matcher.find());
            return matcher.group(group);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class PdfPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // "/MediaBox [0 0 595 842]" gives a width of 595 from group 1 and a height of 842 from
            // group 2.
            return Integer.parseInt(PdfEngine.find("/MediaBox \\[0 0 (\\d+) (\\d+)]", 1));
        }

        @Implementation
        protected int getHeight() {
            return Integer.parseInt(PdfEngine.find("/MediaBox \\[0 0 (\\d+) (\\d+)]", 2));
        }

        /**
         * Nothing is drawn, so page bitmaps stay blank; the test checks only how many page views
         * are added.
         */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = {PdfEngine.class, PdfPage.class})
    public void documentPdfAndPictureCoursesOpenAndTheLastOneFinishesTheTrainingWithItsCertificate() throws Exception {
        signIn("13800138000");
        // snapCount 0 means no face checks interrupt these courses.
        StudyListDetailActivity courses = courses(0);
        StudyDocumentActivity document = open(courses, 1, StudyDocumentActivity.class);
        assertTrue(text(document, R.id.tv_content).startsWith("危险货物分为爆炸品"));
        // A text document keeps its image view hidden.
        assertEquals(View.GONE, document.findViewById(R.id.img_content).getVisibility());
        // Three seconds are studied and the screen is closed, and the later reopen must show
        // label(3).
        studyUntil(document, 3);
        document.finish();

        StudyPdfActivity pdf = open(courses, 2, StudyPdfActivity.class);
        // The text view is hidden once the pages are laid out; the test PDF has one page.
        await(() -> pdf.findViewById(R.id.tv_content).getVisibility() == View.GONE);
        assertEquals(1, ((LinearLayout) pdf.findViewById(R.id.ll_pdf_pages)).getChildCount());
        pdf.finish();

        StudyDocumentActivity picture = open(courses, 3, StudyDocumentActivity.class);
        tap(picture, R.id.img_content);
        PictureScanActivity scan = next(PictureScanActivity.class);
        // The picture course passes its image path to the scan screen in the "data" list.
        assertEquals("course/6104.png", scan.getIntent().getStringArrayListExtra("data").get(0));
        picture.finish();

        // the other courses are done: the document is the last one
        for (String id : new String[]{"50026101", "50026103", "50026104"}) {
            server.find("customerTrainCourses", "customerTrainCourseId", id).addProperty("trainStatus", "2");
        }
        courses = courses(0);
        StudyDocumentActivity last = open(courses, 1, StudyDocumentActivity.class);
        assertEquals(label(3), text(last, R.id.tv_time));
        // Reaching 60 seconds on the last course finishes the training: the server sets isFinish,
        // stores a certificate path, and serves that file.
        studyUntil(last, 60);
        await(last::isFinishing);
        next(StudySuccessActivity.class);
        JsonObject finished = server.find("customerTrains", "customerTrainId", "5002");
        assertEquals("1", finished.get("isFinish").getAsString());
        assertEquals("cert/5002.png", finished.get("trainCertificateUrl").getAsString());
        HttpURLConnection certificate = (HttpURLConnection) new URL(server.baseUrl + "files/cert/5002.png").openConnection();
        assertEquals(200, certificate.getResponseCode());

        // a finished video is watched again, untimed
        StudyVideoDetialsActivity replay = open(courses(0), 0, StudyVideoDetialsActivity.class);
        assertEquals(View.GONE, replay.findViewById(R.id.tv_time).getVisibility());
        ((LandLayoutVideo) replay.findViewById(R.id.video_item_player)).getStartButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tick(3);
        // Three ticks move playback three seconds, and the course row is still on the server
        // afterwards.
        assertEquals(3, GSYVideoManager.instance().getCurrentPosition() / 1000);
        assertNotNull(server.find("customerTrainCourses", "customerTrainCourseId", "50026101"));
    }
}
