/*
 * Grid cell state: a question index and a selected flag that defaults to false.
 */
package com.weltedex.examcomponent.data.result;

public class TopicGrid {

    public int position;
    public boolean selected = false;

}
