/*
 * Gathers static helpers for logging, short toasts, opening a store page and building the Retrofit
 * client. Every API call made through getAPIClient delivers its callbacks on the main thread.
 */
package com.welvonor.islamicstories.Presenters.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.welvonor.islamicstories.Presenters.Retrofit.APIInterface;
import com.welvonor.islamicstories.Presenters.httputils.HttpService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Opens the app's page in the store app, or on the store's web site when no store app answers. */
    public static void redirectToPlaystore(Context context, String packageName) {
        try {
            // Tries the store app's market scheme first. When no app handles it, startActivity
            // throws ActivityNotFoundException and the same page opens as a web URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Builds a new client on every call, rooted at HttpService.BASE_LINK. Retrofit rejects a base
     * URL that does not end in "/".
     */
    public static APIInterface getAPIClient() {
        // Posting each callback through this handler runs it on the main looper, so callbacks may
        // touch views. BackendCallsTest asserts this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(HttpService.BASE_LINK)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(APIInterface.class);
    }
}
