/*
 * Exam paper content for answering: questions grouped into single-choice, multiple-choice, judge
 * and subjective lists. Each question is a Choice holding its AnswerList options. Choice and
 * AnswerList both implement Parcelable, so a question, with the selection state of its options,
 * can be passed between Android components. The TOPIC_TYPE constants are the codes carried in
 * questionType.
 */
package com.weltedex.examcomponent.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExamTopicResult {

    /**
     * 1.单选：
     * 2.多选：
     * 3.判断 ：true表示对，false表示错
     * 4.主观题
     */
    public static final String TOPIC_TYPE_1 = "1";
    public static final String TOPIC_TYPE_2 = "2";
    public static final String TOPIC_TYPE_3 = "3";
    public static final String TOPIC_TYPE_4 = "4";

    public String examStartTime;    //考试开始时长[examStartTime]分钟（前端计时需要）
    public List<Choice> singleChoiceList;
    public List<Choice> multiChoiceList;
    public List<Choice> judgeList;
    public List<Choice> subjectiveList;     //主观题

    public static class Choice implements Parcelable {
        public String cusExamPaperQuestionId;
        public String questionType; //题目类型
        public String questionTitle;
        public String questionPicUrl;
        public String examScore;    //题目分数
        public List<AnswerList> answerList;
        public String type; //自己定义

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order id, title, picture URL, question type, score, answers, then
            // type, which is not the field declaration order; the Parcel constructor must read
            // them in this same order, since a Parcel stores no field names.
            dest.writeString(this.cusExamPaperQuestionId);
            dest.writeString(this.questionTitle);
            dest.writeString(this.questionPicUrl);
            dest.writeString(this.questionType);
            dest.writeString(this.examScore);
            // writeTypedList writes the list size, then each AnswerList through its own
            // writeToParcel; a null list is written as null and read back as null by
            // createTypedArrayList.
            dest.writeTypedList(this.answerList);
            dest.writeString(this.type);
        }

        /**
         * Gson uses this no-argument constructor when it builds a Choice from JSON.
         */
        public Choice() {
        }

        /**
         * Reads back in exactly the order writeToParcel wrote; reordering either side shifts every
         * later value into the wrong field.
         */
        protected Choice(Parcel in) {
            this.cusExamPaperQuestionId = in.readString();
            this.questionTitle = in.readString();
            this.questionPicUrl = in.readString();
            this.questionType = in.readString();
            this.examScore = in.readString();
            this.answerList = in.createTypedArrayList(AnswerList.CREATOR);
            this.type = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild a Choice from a Parcel, and
         * newArray builds typed arrays of the given size.
         */
        public static final Parcelable.Creator<Choice> CREATOR = new Parcelable.Creator<Choice>() {
            @Override
            public Choice createFromParcel(Parcel source) {
                return new Choice(source);
            }

            @Override
            public Choice[] newArray(int size) {
                return new Choice[size];
            }
        };
    }

    public static class AnswerList implements Parcelable {
        public String cusExamPaperAnswerId; //选项id
        public String answer;    //答案
        public String answerPicUrl; //答案图片
        /**
         * Per-option selection state, carried in the parcel so that a chosen answer survives being
         * passed on.
         */
        public boolean selceted;
        public String content;  //做题时候的文本内容

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cusExamPaperAnswerId);
            dest.writeString(this.answer);
            dest.writeString(this.answerPicUrl);
            // The boolean goes in as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.selceted ? (byte) 1 : (byte) 0);
            dest.writeString(this.content);
        }

        public AnswerList() {
        }

        protected AnswerList(Parcel in) {
            this.cusExamPaperAnswerId = in.readString();
            this.answer = in.readString();
            this.answerPicUrl = in.readString();
            this.selceted = in.readByte() != 0;
            this.content = in.readString();
        }

        /**
         * Choice reads its answer list through this CREATOR, so it must stay public, static and
         * named CREATOR.
         */
        public static final Parcelable.Creator<AnswerList> CREATOR = new Parcelable.Creator<AnswerList>() {
            @Override
            public AnswerList createFromParcel(Parcel source) {
                return new AnswerList(source);
            }

            @Override
            public AnswerList[] newArray(int size) {
                return new AnswerList[size];
            }
        };
    }

}
