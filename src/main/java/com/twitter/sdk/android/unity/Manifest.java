package com.twitter.sdk.android.unity;

public final class Manifest {
    public static final class permission {
        /**
         * Same permission string as com.fenvevio.gesuCN.Manifest, not named after this package.
         */
        public static final String C2D_MESSAGE="com.fenvevio.gesuCN.permission.C2D_MESSAGE";
    }
}
