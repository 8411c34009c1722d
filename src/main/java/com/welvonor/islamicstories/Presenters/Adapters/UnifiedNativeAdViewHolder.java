package com.welvonor.islamicstories.Presenters.Adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvonor.islamicstories.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds a native ad layout whose asset views are registered once, when the holder is created.
 * Binding code only has to fill them in.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    UnifiedNativeAdViewHolder(View view) {
        super(view);

        adView = view.findViewById(R.id.ad_view);
        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view must be registered with the ad view, or video and image assets have
        // nowhere to render.
        adView.setMediaView(mediaView);
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Every asset view is registered here, so the layout must contain each of these ids.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


    }



}
