/*
 * Empty response body type; no fields are declared for Gson to fill.
 */
package com.weltedex.dyap.data.result;

public class SafeApplyResult {

}
