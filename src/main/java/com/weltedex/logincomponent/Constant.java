/*
 * Holds the app version string as one shared constant.
 */
package com.weltedex.logincomponent;

public class Constant {
    public static final String APP_VERSION = "1.3.5";
}
