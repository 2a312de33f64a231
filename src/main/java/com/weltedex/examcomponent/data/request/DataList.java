/*
 * Generic paged list: one page of items plus page and record counters.
 */
package com.weltedex.examcomponent.data.request;

import java.util.List;

public class DataList<T> {
    public List<T> dataList;
    public int pageNo;
    public int pages;
    public int totalRecordNum;
}
