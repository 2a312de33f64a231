package com.weltedex.studycomponent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.weltedex.studycomponent.data.db.StudyRecordModel;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The study progress kept per course, as StudyVideoActivity writes it and StudyListDetailAdapter
 * reads it, keyed by customerTrainCourseId.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordsTest {

    /** StudyVideoActivity.initViews: the course's record, or a new one saved on first open. */
    private StudyRecordModel open(String customerTrainCourseId) {
        // querySingle gives null when the course has no record yet.
        StudyRecordModel record = SQLite.select()
                .from(StudyRecordModel.class)
                .where(StudyRecordModel_Table.recordId.eq(customerTrainCourseId))
                .querySingle();
        if (record == null) {
            record = new StudyRecordModel();
            record.recordId = customerTrainCourseId;
            // First-open defaults: snapCount is "2" and snapTimes holds one entry.
            record.snapCount = "2";
            record.snapTimes = "{\"30\":0}";
            // save assigns the id, which is checked at the first assert below.
            record.save();
        }
        return record;
    }

    @Test
    public void progressIsKeptPerCourseUntilTheCourseEnds() {
        StudyRecordModel first = open("C1");
        open("C2");
        assertTrue(first.id > 0);

        // updateStudy on a timer tick
        first.seekTime = 12000;
        first.stydyTime = 95;
        // update writes the row with this id, so reopening gives the same row with the new values.
        first.update();

        StudyRecordModel again = open("C1");
        assertEquals(first.id, again.id);
        assertEquals(12000, again.seekTime);
        assertEquals(95, again.stydyTime);
        assertEquals("{\"30\":0}", again.snapTimes);
        assertEquals(0, open("C2").stydyTime);

        // finished, or the face check failed
        again.delete();
        assertNull(SQLite.select().from(StudyRecordModel.class)
                .where(StudyRecordModel_Table.recordId.eq("C1")).querySingle());
        assertEquals("2", open("C2").snapCount);
    }
}
