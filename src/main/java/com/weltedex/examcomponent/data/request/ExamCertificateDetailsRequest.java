/*
 * Request body carrying a single exam record id.
 */
package com.weltedex.examcomponent.data.request;

public class ExamCertificateDetailsRequest {

    public String examRecordsId;    //考试记录表Id

}
