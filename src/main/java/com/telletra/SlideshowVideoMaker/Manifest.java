/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.telletra.SlideshowVideoMaker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telletra.SlideshowVideoMaker.permission.C2D_MESSAGE";
    }
}
