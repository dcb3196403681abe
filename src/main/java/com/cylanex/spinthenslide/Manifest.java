/*
 * Holds a single permission name string as a compile-time constant that other code can reference.
 */
package com.cylanex.spinthenslide;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sampledev.spinthenslide.permission.C2D_MESSAGE";
    }
}
