/*
 * Request body pairing a customer id with an exam paper id.
 */
package com.weltedex.examcomponent.data.request;

/**
 * 查询是否完成培训
 */
public class TrainFinishRequest {

    public String customerId;    //司机id
    public String examPaperId;  //试卷id

}
