/*
 * Single-field request carrying a responsible person id.
 */
package com.weltedex.dyap.data.request;

public class DangerNumRequest {

    public String responsibleId;
}
