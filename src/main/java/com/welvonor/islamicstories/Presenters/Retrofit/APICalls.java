/*
 * Wraps four Retrofit requests from Utils.getAPIClient() in static helpers that enqueue them
 * asynchronously and route each outcome. For the app-data and promotions requests, a 200 response
 * whose body reports a true status is serialised back to JSON with Gson. It is stored in shared
 * preferences under a fixed key and then handed to the caller's RetrofitResponseCallback. A false
 * status is only logged, and non-200 codes and transport failures log the problem and show a toast
 * instead. The FCM token call never invokes its callback, and the YouTube playlist call forwards
 * any 200 response without checking a status flag.
 */
package com.welvonor.islamicstories.Presenters.Retrofit;

import android.content.Context;

import com.welvonor.islamicstories.Models.BaseResponse;
import com.welvonor.islamicstories.Models.PromotionsResponse;
import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.Presenters.AppUtils.Utils;
import com.welvonor.islamicstories.Presenters.interfaces.RetrofitResponseCallback;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APICalls {

    /**
     * Returns as soon as the request is enqueued; the result arrives later in onResponse or
     * onFailure, so callers must not expect the callback or the cached value to exist when this
     * method returns.
     */
    public static void getAppData(final Context context, final RetrofitResponseCallback callback){
        Utils.getAPIClient().getAppData().enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null) {
                    // Only HTTP 200 counts as success; other 2xx codes such as 201 or 204 fall
                    // into the error branch below and show the toast.
                    if (response.code() == 200) {
                        // The server's own status flag decides success separately from the HTTP
                        // code: a 200 with status false is logged but neither cached nor passed
                        // on, so the caller simply never hears back.
                        if (!response.body().isStatus()) {

                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));
                        } else {

                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));

                            // save response in shared preference
                            SharedPrefUtils.saveSharedPrefValue(context, "appData", new Gson().toJson(response.body()));

                            // The callback receives the Retrofit Response itself, not the JSON
                            // string stored a line earlier; the store is issued first, in that
                            // order.
                            callback.onCompleteRetrofitResponse(response);
                        }
                    } else {

                        //If server responds bad then this method will be called
                        Utils.printLog("GET APP DATA", "RESPONSE IS " + response.code());
                        // Shown for any non-200 code, for example 404 or 500; the code itself goes
                        // only to the log, not into the toast.
                        Utils.showToast("Get App Data API is not working. Try again later.", context);
                    }
                } else {

                    //If got error from server
                    Utils.printLog("SERVER RESPONSE CODE", String.valueOf(response.code()));
                    Utils.showToast("Sorry Server is down. Try again later.", context);
                }
            }

            // Reached when no usable HTTP response was obtained, such as no connectivity, a
            // timeout or a body that could not be converted to BaseResponse; the callback is not
            // called on this path.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                //If failed to connect to internet
                Utils.printLog("GET APP DATA", "FAILED TO LOAD:   " + t.getMessage());
                Utils.showToast("Failed to load App Data. Try again later.", context);
            }
        });
    }

    /**
     * Same flow as getAppData but for the given package name's promotions: a successful body is
     * cached under the promotionsData key and delivered through the promotion-specific callback
     * method.
     */
    public static void getPromotionsData(final Context context, String packageName, final RetrofitResponseCallback callback){
        Utils.getAPIClient().getPromotionsData(packageName).enqueue(new Callback<PromotionsResponse>() {
            @Override
            public void onResponse(Call<PromotionsResponse> call, Response<PromotionsResponse> response) {
                if (response != null) {
                    if (response.code() == 200) {
                        if (!response.body().isStatus()) {

                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));
                        } else {
                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));

                            // save response in shared preference
                            SharedPrefUtils.saveSharedPrefValue(context, "promotionsData", new Gson().toJson(response.body()));

                            // Uses onCompletePromotionRetrofitResponse rather than
                            // onCompleteRetrofitResponse, so one callback object can tell
                            // promotions results apart from app-data results.
                            callback.onCompletePromotionRetrofitResponse(response);
                        }
                    } else {

                        //If server responds bad then this method will be called
                        Utils.printLog("GET APP DATA", "RESPONSE IS " + response.code());
                        Utils.showToast("Get Promotions Data API is not working. Try again later.", context);
                    }
                } else {

                    //If got error from server
                    Utils.printLog("SERVER RESPONSE CODE", String.valueOf(response.code()));
                    Utils.showToast("Sorry Server is down. Try again later.", context);
                }
            }
            @Override
            public void onFailure(Call<PromotionsResponse> call, Throwable t) {

                //If failed to connect to internet
                Utils.printLog("GET APP DATA", "FAILED TO LOAD:   " + t.getMessage());
                Utils.showToast("Failed to load Promotions. Try again later.", context);
            }
        });
    }

    /**
     * Sends the application id and device id to the server; the outcome is only logged or toasted
     * and the callback parameter is never invoked, so callers get no completion signal.
     */
    public static void sendFCMToken(final Context context, String applicationId, String deviceId, final RetrofitResponseCallback callback){
        Utils.getAPIClient().sendFCMToken(applicationId, deviceId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null) {
                    if (response.code() == 200) {
                        // Both status values only log here; nothing is cached for this request.
                        if (!response.body().isStatus()) {

                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));
                        } else {
                            Utils.printLog("STATUS", String.valueOf(response.body().isStatus()));
                        }
                    } else {

                        //If server responds bad then this method will be called
                        Utils.printLog("SEND FCM TOKEN", "RESPONSE IS " + response.code());
                        Utils.showToast("FCM Token is not working. Try again later.", context);
                    }
                } else {

                    //If got error from server
                    Utils.printLog("SERVER RESPONSE CODE", String.valueOf(response.code()));
                    Utils.showToast("Sorry Server is down. Try again later.", context);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                //If failed to connect to internet
                Utils.printLog("GET APP DATA", "FAILED TO LOAD:   " + t.getMessage());
                Utils.showToast("Failed to send FCM Token. Try again later.", context);
            }
        });
    }

    /**
     * Asks the API client for playlist items with the part fixed to snippet and the format fixed
     * to json; key, playlist id and maxResults pass through unchanged as strings.
     */
    public static void getYoutubePlaylistData(final Context context, String key, String playlistId, String maxResults,
                                              final RetrofitResponseCallback callback){
        Utils.getAPIClient().getYoutubePlaylistData("snippet", key, playlistId, maxResults, "json").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null) {
                    if (response.code() == 200) {
                        // No status check and no caching on this path: any 200 response goes
                        // straight to the callback.
                        callback.onCompleteRetrofitResponse(response);
                    } else {

                        //If server responds bad then this method will be called
                        Utils.printLog("GET APP DATA", "RESPONSE IS " + response.code());
                        Utils.showToast("Get Youtube List Data API is not working. Try again later.", context);
                    }
                } else {

                    //If got error from server
                    Utils.printLog("SERVER RESPONSE CODE", String.valueOf(response.code()));
                    Utils.showToast("Sorry Server is down. Try again later.", context);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                //If failed to connect to internet
                Utils.printLog("GET YOUTUBE P DATA", "FAILED TO LOAD:   " + t.getMessage());
                Utils.showToast("Failed to load videos. Try again later.", context);
            }
        });
    }
}
