/*
 * DBFlow model for one row of saved study progress. StudyRecordModel_Table maps each public field
 * to a column of the same name.
 */
package com.weltedex.studycomponent.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class StudyRecordModel extends BaseModel implements Serializable {
    /**
     * Auto-increment primary key. It is 0 until the row is inserted, and the table adapter then
     * writes the generated value back.
     */
    public long id;

    /**
     * 当前用户
     */
    public String recordId;

    /**
     * 已完成的进度
     */
    public long seekTime;

    /**
     * 已拍摄照片Id 1,2,3,
     */
    public String snapCount;

    /**
     * 播放时长（播放过程中刷新）
     */
    public int stydyTime;

    /**
     * 拍照时间 1,3,34,5,6
     */
    public String snapTimes;
}
