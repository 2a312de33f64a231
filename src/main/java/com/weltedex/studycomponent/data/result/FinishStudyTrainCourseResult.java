/*
 * Carries the next customer-course id and the exam paper ids, both plain strings.
 */
package com.weltedex.studycomponent.data.result;

public class FinishStudyTrainCourseResult {

    public String nextCustomerTrainCourseId;

    public String examPaperIds;

}
