/*
 * Plain key and value string pair with public mutable fields.
 */
package com.weltedex.examcomponent.data;

public class FormData {

    public String key;
    public String value;
}
