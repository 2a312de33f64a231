/*
 * Customer id and training id sent together as one request body.
 */
package com.weltedex.studycomponent.data.request;

public class PersonalTrainRequest {

    public String customerId;

    public String trainId;

}
