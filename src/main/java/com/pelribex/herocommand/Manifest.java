/*
 * Holds a permission name as a string constant for code references.
 */
package com.pelribex.herocommand;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.quaderia.XplodeSDKUnity.permission.C2D_MESSAGE";
    }
}
