/*
 * Empty marker class: instances carry no data, only their type.
 */
package com.weltedex.baselibrary.data.event;

public class RefreshEvent {

}
