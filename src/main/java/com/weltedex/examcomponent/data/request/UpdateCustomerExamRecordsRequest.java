/*
 * Request body pairing an exam record id with a certificate URL.
 */
package com.weltedex.examcomponent.data.request;

public class UpdateCustomerExamRecordsRequest {

    public String examRecordsId;    //考试记录Id
    public String certificateUrl;   //证书Url路径

}
