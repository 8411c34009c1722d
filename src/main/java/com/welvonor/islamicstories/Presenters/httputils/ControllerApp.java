/*
 * Application subclass that keeps a process-wide instance reachable through getInstance and lazily
 * builds two Volley request queues, a general one and one built on a HurlStack for file downloads.
 * onCreate records the instance before setting up the app-open ad manager and the Mobile Ads SDK,
 * so getInstance returns null until onCreate has run. Requests added through either add method
 * carry the given tag, or the class name when the tag is empty, which lets them be cancelled
 * together by tag.
 */
package com.welvonor.islamicstories.Presenters.httputils;

import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welvonor.islamicstories.Presenters.adutils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

public class ControllerApp extends MultiDexApplication {

    public static final String TAG = ControllerApp.class.getSimpleName();
    private RequestQueue mRequestQueue, fileDownloadRequestQueue;
    private static ControllerApp mInstance;
    private ImageLoader mImageLoader;
    private static AppOpenManager appOpenManager;



    public static synchronized ControllerApp getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context on first use, so the queue outlives any activity
            // and is created at most once per instance.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public RequestQueue getFileDownloadRequestQueue() {
        if (fileDownloadRequestQueue == null) {
            fileDownloadRequestQueue = Volley.newRequestQueue(getApplicationContext(),new HurlStack());
        }
        return fileDownloadRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initAppOpenAd so anything reached during ad setup can already use
        // getInstance.
        mInstance = this;


        initAppOpenAd();


    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToFileDownloadRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getFileDownloadRequestQueue().add(req);
    }

    private void initAppOpenAd(){
        // The AppOpenManager registers itself for activity and process lifecycle callbacks in its
        // constructor, so creating it is all the setup it needs; the static field keeps it
        // referenced.
        appOpenManager = new AppOpenManager(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        List<String> testDeviceIds = Arrays.asList("D198858638991DAEC51C69756294BFAE");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // With the listed id set as a test device, the Mobile Ads SDK serves test ads to that
        // device for every later request.
        MobileAds.setRequestConfiguration(configuration);
    }
}
