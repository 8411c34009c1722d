/* Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /** Delivers n native ads, one posted message each; isLoading() is false when the last one arrives. */
    public void loadAds(AdRequest request, int n) {
        pending += n;
        for (int i = 1; i <= n; i++) {
            NativeAd ad = new NativeAd(i);
            new Handler(Looper.getMainLooper()).post(() -> {
                pending--;
                listener.onNativeAdLoaded(ad);
            });
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(android.content.Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is dropped, so no load failure is ever reported, unlike the SDK.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
