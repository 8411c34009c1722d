/*
 * Receives HttpService's raw reply body together with the full URL it answered.
 */
package com.welvonor.islamicstories.Presenters.interfaces;

public interface HttpResponseCallback {
    void onCompleteHttpResponse(String response, String url);
}
