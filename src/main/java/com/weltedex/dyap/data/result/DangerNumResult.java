/*
 * Response carrying a hidden-danger count as a string.
 */
package com.weltedex.dyap.data.result;

public class DangerNumResult {

    public String hiddenDangerCount;


}
