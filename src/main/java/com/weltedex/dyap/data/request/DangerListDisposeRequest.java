/*
 * Paged query fields for hidden dangers, filtered by responsible person and handle type.
 */
package com.weltedex.dyap.data.request;

public class DangerListDisposeRequest {

    public String responsibleId;
    public String handleType;
    public String pageNo;
    public String onePageNum;
}
