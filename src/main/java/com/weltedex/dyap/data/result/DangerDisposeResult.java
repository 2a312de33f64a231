/*
 * Empty response body type; it declares no fields to map.
 */
package com.weltedex.dyap.data.result;

public class DangerDisposeResult {}
