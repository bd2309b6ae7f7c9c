/*
 * Holds the app's custom permission name for cloud-to-device messages.
 */
package com.pritabex.sundo.inavi3d;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pritabex.sundo.inavi3d.permission.C2D_MESSAGE";
    }
}
