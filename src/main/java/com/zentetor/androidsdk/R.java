package com.zentetor.androidsdk;

public final class R {

    public static final class string {
        public static final int app_name = 2132017206;
        public static final int thermal_sdk_version = 2132018522;
    }
}
