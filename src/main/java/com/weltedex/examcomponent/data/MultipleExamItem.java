/*
 * Pairs one ExamTopicResult.AnswerList entry with an item type so a multi-type list adapter can
 * choose a layout per row; both values are fixed at construction and have no setters.
 */
package com.weltedex.examcomponent.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.examcomponent.data.result.ExamTopicResult;

public class MultipleExamItem implements MultiItemEntity{
    /**
     * Item type tags; the constructor accepts any int and does not check it against these four.
     */
    public static final int EXAM_TYPE1 = 1;
    public static final int EXAM_TYPE2 = 2;
    public static final int EXAM_TYPE3 = 3;
    public static final int EXAM_TYPE4 = 4;


    private int itemType;
    private ExamTopicResult.AnswerList examTopic;

    public MultipleExamItem(int itemType, ExamTopicResult.AnswerList examTopic) {
        this.itemType = itemType;
        this.examTopic = examTopic;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ExamTopicResult.AnswerList getExamTopic() {
        return examTopic;
    }
}
