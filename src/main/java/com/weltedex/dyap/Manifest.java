/*
 * Holds one permission name string as Manifest.permission.dyap.
 */
package com.weltedex.dyap;

public final class Manifest {
    public static final class permission {
        public static final String dyap = "getui.permission.GetuiService.com.iov.dyap";
    }
}
