/*
 * Names the customer and the customer-course link id being finished.
 */
package com.weltedex.studycomponent.data.request;

public class FinishStudyTrainCourseRequest {

    public String customerId;

    public String customerTrainCourseId;

}
