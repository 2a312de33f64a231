/*
 * Checks the exam store against a Robolectric database. Papers are loaded through download, which
 * saves questions in an async transaction and then replaces the paper's progress record. State is
 * read back through record and questions. inTransaction blocks the test thread until a
 * transaction's success block has run, so assertions after it see the written rows. The second
 * test builds older schemas by hand and checks that opening them through DBFlow keeps and extends
 * their rows.
 */
package com.weltedex.examcomponent;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.weltedex.examcomponent.data.db.AppDatabase;
import com.weltedex.examcomponent.data.db.ExamModel;
import com.weltedex.examcomponent.data.db.ExamModel_Table;
import com.weltedex.examcomponent.data.db.ExamRecordModel;
import com.weltedex.examcomponent.data.db.ExamRecordModel_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam screens' local store: the questions and the progress record of a paper, as
 * ExamStartActivity, ExamProgressActivity and ExamProgressSuccessActivity query and write them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordsTest {

    /** Runs models through one async transaction of the exam database, then {@code after}. */
    private void inTransaction(List<ExamModel> models, ProcessModelTransaction.ProcessModel<ExamModel> each,
                               Runnable after) throws InterruptedException {
        // A one-element array lets the success lambda flip the flag, because captured locals must
        // be effectively final.
        boolean[] done = {false};
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(each).addAll(models).build())
                .success(transaction -> {
                    after.run();
                    done[0] = true;
                }).build().execute();
        // Polls every 10 ms for up to 10 seconds and fails with "timed out" if the success block
        // has not run by then; the main looper is idled each round so callbacks queued on it can
        // execute.
        long end = System.currentTimeMillis() + 10_000;
        while (!done[0]) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** ExamStartActivity.handlerRemoteTopicData: questions saved, then a fresh record replaces any old one. */
    private void download(String paper, String... questionIds) throws InterruptedException {
        // Each question row starts with the empty answer list "[]", which the first test later
        // expects on untouched questions.
        List<ExamModel> models = new ArrayList<>();
        for (String id : questionIds) {
            ExamModel model = new ExamModel();
            model.cusExamPaperQuestionId = id;
            model.examPaperId = paper;
            model.answerList = "[]";
            models.add(model);
        }
        // The record is replaced only after the questions are saved. With no question ids the list
        // is empty, yet the record is still replaced, and the first test relies on this.
        inTransaction(models, (model, wrapper) -> model.save(), () -> {
            // Every row with this recordId is deleted before saving, so one record per paper
            // remains and the fresh record has no lastTopic.
            for (ExamRecordModel old : SQLite.select().from(ExamRecordModel.class)
                    .where(ExamRecordModel_Table.recordId.eq(paper)).queryList()) {
                old.delete();
            }
            ExamRecordModel record = new ExamRecordModel();
            record.recordId = paper;
            record.save();
        });
    }

    private ExamRecordModel record(String paper) {
        // Returns the first matching record, or null once the paper's record has been deleted.
        return SQLite.select().from(ExamRecordModel.class).where(ExamRecordModel_Table.recordId.eq(paper)).querySingle();
    }

    private List<ExamModel> questions(String paper) {
        return SQLite.select().from(ExamModel.class).where(ExamModel_Table.examPaperId.eq(paper)).queryList();
    }

    @Test
    public void startAnswerAndFinishAPaper() throws Exception {
        download("P1", "q1", "q2");
        download("P2", "q3");
        ExamRecordModel record = record("P1");
        record.lastTopic = "0";
        record.update();
        // Re-downloading P1 with no question ids keeps q1 and q2 but resets the record, so the
        // lastTopic "0" set above must be gone.
        download("P1");
        assertEquals(1, SQLite.select().from(ExamRecordModel.class).where(ExamRecordModel_Table.recordId.eq("P1")).queryList().size());
        assertNull(record("P1").lastTopic);

        // ExamProgressActivity.updateEveryExamTopic on the second question
        record = record("P1");
        record.lastTopic = "1";
        record.update();
        ExamModel question = SQLite.select().from(ExamModel.class)
                .where(ExamModel_Table.examPaperId.eq("P1"))
                .and(ExamModel_Table.cusExamPaperQuestionId.eq("q2"))
                .querySingle();
        question.answerList = "[{\"selceted\":true}]";
        question.update();

        assertEquals("1", record("P1").lastTopic);
        // Index 0 being q1 relies on rows coming back in insertion order, since the query has no
        // ordering.
        List<ExamModel> p1 = questions("P1");
        assertEquals("q1", p1.get(0).cusExamPaperQuestionId);
        assertEquals("[]", p1.get(0).answerList);
        assertEquals("[{\"selceted\":true}]", p1.get(1).answerList);
        // P2's untouched question shows the answer update reached only P1's q2 row.
        assertEquals("[]", questions("P2").get(0).answerList);

        // ExamProgressSuccessActivity.deleteExamTopic
        inTransaction(questions("P1"), (model, wrapper) -> model.delete(), () -> record("P1").delete());
        assertTrue(questions("P1").isEmpty());
        assertNull(record("P1"));
        assertEquals(1, questions("P2").size());
        assertEquals("P2", record("P2").recordId);
    }

    @Test
    public void olderDatabasesAreMigratedToVersion5KeepingTheirRows() throws Exception {
        // Each pass rebuilds the file at schema version 1 to 4, so each upgrade path is run once
        // with one row in each table.
        for (int version : Arrays.asList(1, 2, 3, 4)) {
            FlowManager.init(RuntimeEnvironment.getApplication());
            File file = RuntimeEnvironment.getApplication().getDatabasePath("AppDatabase.db");
            SQLiteDatabase.deleteDatabase(file);
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            // examPaperId exists only from version 3. ExamRecordModel grows from recordId alone
            // (1) to lastTopic (2), then firtTopic and secondTopic (4). No old schema has
            // isFirstFace or isSecondFace.
            old.execSQL("CREATE TABLE `ExamModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cusExamPaperQuestionId` TEXT,"
                    + " `questionTitle` TEXT, `questionType` TEXT, `questionPicUrl` TEXT, `examScore` TEXT, `answerList` TEXT,"
                    + " `type` TEXT, `startTime` TEXT" + (version >= 3 ? ", `examPaperId` TEXT)" : ")"));
            old.execSQL("CREATE TABLE `ExamRecordModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `recordId` TEXT"
                    + (version >= 2 ? ", `lastTopic` TEXT" : "")
                    + (version >= 4 ? ", `firtTopic` INTEGER, `secondTopic` INTEGER)" : ")"));
            old.execSQL("INSERT INTO `ExamRecordModel`(`recordId`) VALUES ('P1')");
            old.execSQL("INSERT INTO `ExamModel`(`cusExamPaperQuestionId`, `questionTitle`) VALUES ('q1', 'title')");
            old.setVersion(version);
            old.close();

            // ExamProgressActivity.getSnapTimes and inSnapPhoto on the kept record
            ExamRecordModel record = record("P1");
            // The inserted row never set firtTopic, so it reads back as 0 whether the upgrade
            // added the column or it already existed.
            assertEquals(0, record.firtTopic);
            record.firtTopic = 7;
            record.secondTopic = 15;
            record.isFirstFace = 1;
            record.lastTopic = "6";
            record.update();
            // Reading back after update proves the topic and face columns are writable on the
            // upgraded table; isSecondFace was never set, so it stays 0.
            record = record("P1");
            String from = "from version " + version;
            assertEquals(from, 15, record.secondTopic);
            assertEquals(from, 1, record.isFirstFace);
            assertEquals(from, 0, record.isSecondFace);
            assertEquals(from, "6", record.lastTopic);

            // Rows built for versions 1 and 2 had no examPaperId, so the question is tagged with
            // P1 before being looked up by paper.
            ExamModel question = SQLite.select().from(ExamModel.class).queryList().get(0);
            question.examPaperId = "P1";
            question.update();
            assertEquals("title", questions("P1").get(0).questionTitle);
        }
    }
}
