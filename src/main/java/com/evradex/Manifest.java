/*
 * Holds the package-scoped permission name as a compile-time constant.
 */
package com.evradex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evradex.permission.C2D_MESSAGE";
    }
}
