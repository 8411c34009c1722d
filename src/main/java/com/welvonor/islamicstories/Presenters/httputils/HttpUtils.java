/*
 * Package-private base that runs every GET for HttpService through the application's shared Volley
 * queue. httpGet logs the URL and builds a StringRequest whose success listener passes the body
 * and the original URL to the callback. Its error listener logs any HTTP status and shows a
 * try-again toast. The request is tagged with its own URL before queueing, and results arrive
 * asynchronously on Volley's delivery thread, the main thread by default.
 */
package com.welvonor.islamicstories.Presenters.httputils;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvonor.islamicstories.Presenters.AppUtils.Utils;
import com.welvonor.islamicstories.Presenters.interfaces.HttpResponseCallback;
import com.welvonor.islamicstories.R;

class HttpUtils {

    private static Context mContext;
    private static Utils utils;

    /**
     * Create a new HttpUtils object.
     */
    HttpUtils(Context context) {
        // Static, so whichever instance was constructed most recently supplies the context for
        // every later request's success path.
        mContext = context;
        utils = new Utils();
    }

    /**
     * HTTP get.
     *
     * @param url the url
     */
    static void httpGet(final String url, Context context, final HttpResponseCallback httpCallback) {

        Utils.printLog("REQUEST URL", url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.d("API RESPONSE", response);

                        if (response == null) {
                            Utils.showToast(mContext.getResources().getString(R.string.try_again), mContext);
                        } else {
                            // The URL is passed back so one callback serving several requests can
                            // tell which request this body answers.
                            httpCallback.onCompleteHttpResponse(response, url);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null for timeouts and connection errors, so a status code is
                // logged only when the server actually answered, e.g. with 500.
                if (error.networkResponse != null) {
                    Log.e("STATUS CODE", String.valueOf(error.networkResponse.statusCode));
                }
                Utils.showToast(context.getResources().getString(R.string.try_again), context);
            }
        });

        // Setup a new RetryPolicy for our Request object.
        strReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                error.printStackTrace();
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
        });

        final int MY_SOCKET_TIMEOUT_MS = 10000;
        // A 10 second first timeout with Volley's default retry count and backoff multiplier; with
        // those defaults of one retry and a multiplier of 1, the retry waits up to 20 seconds
        // before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue
        ControllerApp.getInstance().addToRequestQueue(strReq, url);
    }
}
