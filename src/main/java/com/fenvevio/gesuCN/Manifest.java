package com.fenvevio.gesuCN;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name is qualified by the app package com.fenvevio.gesuCN.
         */
        public static final String C2D_MESSAGE="com.fenvevio.gesuCN.permission.C2D_MESSAGE";
    }
}
