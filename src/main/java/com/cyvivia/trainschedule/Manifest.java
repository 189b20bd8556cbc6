/*
 * Exposes one permission name as a constant inside a nested class.
 */
package com.cyvivia.trainschedule;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyvivia.trainschedule.permission.C2D_MESSAGE";
    }
}
