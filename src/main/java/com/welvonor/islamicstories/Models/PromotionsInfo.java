package com.welvonor.islamicstories.Models;

/**
 * Gson fills these fields from JSON keys of the same names.
 */
public class PromotionsInfo {
    private String application_name;
    private String image;
    private String package_name;

    public String getApplication_name() {
        return application_name;
    }

    /** A path joined onto the promotions host, starting with "/". */
    public String getImage() {
        return image;
    }

    /**
     * Used to open this app's page in the store.
     */
    public String getPackage_name() {
        return package_name;
    }
}
