/*
 * Holds this package's custom permission names as string constants for use from code.
 */
package com.CylaRen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.CylaRen.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.CylaRen.permission.MAPS_RECEIVE";
    }
}
