/*
 * Declares the backend calls for Retrofit. Relative paths resolve against HttpService.BASE_LINK,
 * and @Query values are appended in parameter order.
 */
package com.welvonor.islamicstories.Presenters.Retrofit;

import com.welvonor.islamicstories.Models.BaseResponse;
import com.welvonor.islamicstories.Models.PromotionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    @GET("packages?package=com.welvonor.islamicstories")
    Call<BaseResponse> getAppData();

    @GET("promotions")
    Call<PromotionsResponse> getPromotionsData(@Query("package") String packageName);

    @GET("notifications/save_device_id")
    Call<BaseResponse> sendFCMToken(@Query("application_id") String applicationId, @Query("id") String deviceId);

    /**
     * An absolute URL replaces the base URL, so this call goes to the YouTube Data API, not the
     * backend.
     */
    @GET("https://www.googleapis.com/youtube/v3/playlistItems")
    Call<BaseResponse> getYoutubePlaylistData(@Query("part") String part, @Query("key") String key, @Query("playlistId") String playlistId,
                                              @Query("maxResults") String maxResults, @Query("alt") String alt);
}
