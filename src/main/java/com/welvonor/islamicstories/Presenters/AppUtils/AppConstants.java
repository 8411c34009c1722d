package com.welvonor.islamicstories.Presenters.AppUtils;

public class AppConstants {
    // Preference keys of the ad settings that the app record carries.
    public static final String NATIVE_AD = "native_ad";
    public static final String FULL_ROW = "full_row";
    public static final String NATIVE_AD_LIMIT = "native_ad_limit";

    /**
     * A compile-time switch, so changing it needs a rebuild rather than a backend change.
     */
    public static final boolean SERVE_START_AD = true;
}
