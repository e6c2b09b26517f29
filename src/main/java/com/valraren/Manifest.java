package com.valraren;

/**
 * Holds permission name constants, each prefixed with the package name com.valraren.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.valraren.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.valraren.permission.MAPS_RECEIVE";
    }
}
