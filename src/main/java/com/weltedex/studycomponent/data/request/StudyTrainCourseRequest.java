/*
 * Wraps a single customerTrainCourseId for one request.
 */
package com.weltedex.studycomponent.data.request;

public class StudyTrainCourseRequest {

    public String customerTrainCourseId;

}
