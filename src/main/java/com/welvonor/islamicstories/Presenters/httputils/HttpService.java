/*
 * Builds GET URLs for the app's own backend and for the public YouTube Data and Dailymotion APIs,
 * then hands each to the inherited httpGet. That call queues a Volley string request and returns
 * the raw body through HttpResponseCallback together with the URL. Every request method is static;
 * the constructor only passes the context to HttpUtils, which keeps it in a static field shared by
 * all requests. Only keyword and search text is encoded with Uri.encode, while ids, counts and
 * keys are concatenated as given.
 */
package com.welvonor.islamicstories.Presenters.httputils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.Presenters.interfaces.HttpResponseCallback;

public class HttpService extends HttpUtils {

    /**
     * Every backend URL below is this prefix plus a relative path, so the prefix must keep its
     * trailing slash.
     */
    public static final String BASE_LINK = "http://stories-backend.example/apis/";
    /**
     * Holds only the host, without the apis path that BASE_LINK adds.
     */
    public static final String BASE_IMAGE_LINK = "http://stories-backend.example";

    private SharedPrefUtils sharedPrefUtils;

    /**
     * Instantiates a new HttpService object.
     * @param context the current context
     */
    public HttpService(Context context)
    {
        super(context);
    }

    public static void getPackageNameResult(Context mContext, String packageName, HttpResponseCallback httpCallback) {
        Log.e("GET PACKAGE NAME API", "CALLED");
        // The package name goes into the query unencoded, e.g. com.example.app yields
        // packages?package=com.example.app.
        String urlStr = BASE_LINK + "packages?package=" + packageName;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getPromotions(Context mContext, String packageId, HttpResponseCallback httpCallback) {
        Log.e("GET PROMOTIONS API", "CALLED");
        String urlStr = BASE_LINK + "promotions?package=" + packageId;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getMainSlider(Context mContext, String packageId, HttpResponseCallback httpCallback) {
        Log.e("GET MAIN SLIDER API", "CALLED");
        String urlStr = BASE_LINK + "sliders?id=" + packageId;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getMainData(Context mContext, String packageId, HttpResponseCallback httpCallback) {
        Log.e("GET MAIN DATA API", "CALLED");
        String urlStr = BASE_LINK + "app_package_categories/app_category_videos?package_id=" + packageId;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getSubCategoryData(Context mContext, String catId, HttpResponseCallback httpCallback) {
        Log.e("GET SUB CAT DATA API", "CALLED");
        String urlStr = BASE_LINK + "app_videos?id=" + catId;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getVideosData(Context mContext, String screenName, HttpResponseCallback httpCallback) {
        Log.e("GET VIDEO DATA API", "CALLED");
        // screenName becomes a path segment rather than a query value, e.g. latest gives
        // app_videos/latest.
        String urlStr = BASE_LINK + "app_videos/" + screenName;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getYoutubePlaylistData(Context mContext, String playlist, String max, String apiKey, HttpResponseCallback httpCallback) {
        Log.e("GET PLAYLIST API", "CALLED");
        // Goes straight to the YouTube playlistItems endpoint instead of the backend, with the
        // playlist id, count and key unencoded in the query.
        String urlStr = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + playlist + "&maxResults=" +
                max + "&key=" + apiKey + "&alt=json";
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getYoutubeKeywordData(Context mContext, String keyword, String max, String apiKey, HttpResponseCallback httpCallback) {
        Log.e("GET KEYWORD API", "CALLED");
        // The keyword is encoded so spaces and ampersands cannot split the query, e.g. a & b
        // becomes a%20%26%20b; type=video limits search results to videos.
        String urlStr = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=" + Uri.encode(keyword) +
                "&type=video&maxResults=" + max + "&key=" + apiKey+ "&alt=json";
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getDailymotionPlaylistData(Context mContext, String playlist, String max, HttpResponseCallback httpCallback) {
        Log.e("GET PLAYLIST API", "CALLED");
        // Dailymotion takes the count as limit and is asked only for the id, title, channel and
        // thumbnail_url fields.
        String urlStr = "https://api.dailymotion.com/playlist/" + playlist + "/videos?limit=" + max +
                "&fields=id,title,channel,thumbnail_url";
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getDailymotionKeywordData(Context mContext, String keyword, String max, HttpResponseCallback httpCallback) {
        Log.e("GET KEYWORD API", "CALLED");
        // Always requests page 1, so at most max results come back per search.
        String urlStr = "https://api.dailymotion.com/videos/?search=" + Uri.encode(keyword) +
                "&page=1&limit=" + max + "&fields=thumbnail_url,id,title,channel";
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void sendFCMToken(Context mContext, String appId, String fcmToken, HttpResponseCallback httpCallback) {
        Log.e("SEND FCM TOKEN API", "CALLED");
        // The token and application id travel in the query string of a GET, without encoding.
        String urlStr = BASE_LINK + "notifications/save_device_id?id=" + fcmToken + "&application_id=" + appId;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void saveSearchKeyword(Context mContext, String searchString, String packageID, HttpResponseCallback httpCallback) {
        Log.e("SAVE SEARCH KEYWORD API", "CALLED");
        // The search text is encoded but the package id is appended as given.
        String urlStr = BASE_LINK + "packages/searched_keyword?keyword=" + Uri.encode(searchString) + "&package_id=" + packageID;
        httpGet(urlStr, mContext, httpCallback);
    }

    public static void getCustomPlaylistData(Context mContext, int playlistId, HttpResponseCallback httpCallback) {
        Log.e("GET PLAYLIST API", "CALLED");
        // The int id is appended in decimal, e.g. 42 gives videos?id=42.
        String urlStr = BASE_LINK + "videos?id=" + playlistId;
        httpGet(urlStr, mContext, httpCallback);
    }
}
