/*
 * Paged query fields for hidden dangers reported by one person.
 */
package com.weltedex.dyap.data.request;

public class DangerListUploadRequest {

    public String reportedPersonId;
    public String pageNo;
    public String onePageNum;

}
