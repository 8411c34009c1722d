/* Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls. */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A test ad: its assets are numbered after its place in the batch. */
public class NativeAd {
    private final int number;

    public NativeAd(int number) {
        this.number = number;
    }

    /**
     * Assets are fixed or numbered and never null; the SDK may give null ones.
     */
    public String getHeadline() { return "Test ad " + number; }
    public String getBody() { return "Test ad body " + number; }
    public String getCallToAction() { return "Install"; }
    public String getPrice() { return "Free"; }
    public String getStore() { return "Store"; }
    public String getAdvertiser() { return "Advertiser " + number; }
    public Double getStarRating() { return (double) (1 + number % 5); }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.rgb(40 * number % 256, 120, 200));
            }
        };
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
