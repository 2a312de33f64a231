/*
 * Wraps one trainRecordsId for a validity check request.
 */
package com.weltedex.studycomponent.data.request;

public class TrainIsValidRequest {

    public String trainRecordsId;

}
