package com.zenlenex.app;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the app manifest's permission; change it there instead.
         */
        public static final String C2D_MESSAGE="com.zenlenex.app.permission.C2D_MESSAGE";
    }
}
