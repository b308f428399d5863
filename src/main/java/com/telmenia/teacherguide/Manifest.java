/*
 * Defines one constant, the name of the app's C2D_MESSAGE permission, inside a nested permission
 * class.
 */
package com.telmenia.teacherguide;

public final class Manifest {
    public static final class permission {
        /**
       * Permission for Google Cloud Messaging
       */
        public static final String C2D_MESSAGE=
                "com.telmenia.teacherguide.permission.C2D_MESSAGE";
    }
}
