/*
 * Row object for the ExamRecordModel table, mapped by ExamRecordModel_Table; id is generated on
 * insert, and the int fields hold 0 until they are set.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ExamRecordModel extends BaseModel implements Serializable{
    public long id;

    public String recordId;

    public String lastTopic;

    public int firtTopic;

    public int secondTopic;

    public int isFirstFace;

    public int isSecondFace;
}
