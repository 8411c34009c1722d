/*
 * Holds one video entry from the backend reply: a title, a thumbnail path and a link that a tap
 * opens.
 */
package com.welvonor.islamicstories.Models;

public class AppVideoInfo {
    private String title;
    private String thumbnail;
    private String link;

    public String getTitle() {
        return title;
    }

    /** A path joined onto HttpService.BASE_IMAGE_LINK, starting with "/". */
    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }
}
