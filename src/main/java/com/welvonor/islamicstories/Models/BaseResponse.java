/*
 * Gson fills these fields by name from the backend's JSON, so the snake_case names must match the
 * reply's keys. MainActivity stores the three ad settings in preferences and passes the videos to
 * the home list.
 */
package com.welvonor.islamicstories.Models;

import java.util.ArrayList;
import java.util.List;

/** The app's record from the backend: its description, videos and ad settings. */
public class BaseResponse {
    private boolean status;
    private String description;
    private boolean native_ad;
    private boolean full_row;
    /**
     * Kept as text and saved as a string preference, as "1" in CategoriesAdapterTest.
     */
    private String native_ad_limit;
    /**
     * Starts empty, so a reply with no videos key still gives a list.
     */
    private List<AppVideoInfo> videos = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNative_ad() {
        return native_ad;
    }

    public boolean isFull_row() {
        return full_row;
    }

    public String getNative_ad_limit() {
        return native_ad_limit;
    }

    public List<AppVideoInfo> getVideos() {
        return videos;
    }
}
