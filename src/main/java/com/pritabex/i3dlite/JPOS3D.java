/*
 * Mutable three-dimensional point whose float coordinates start at zero.
 */
package com.pritabex.i3dlite;

public class JPOS3D {
    public static final int SIZE = 12;
    public float x;
    public float y;
    public float z;
    
    public JPOS3D() {

    }
}
