/*
 * Binds a mixed list of videos and native ads to horizontal cards, picking each card's layout from
 * the item's runtime type. Video cards load their thumbnail through Glide. On tap they show the
 * interstitial, when one was given, and then open the video's link. Ad cards are filled by
 * populateNativeAdView, which SubCategoriesAdapter also calls for its full-row ads. The adapter
 * reads the caller's list directly, so that list's order is the display order.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welvonor.islamicstories.Models.AppVideoInfo;
import com.welvonor.islamicstories.Presenters.httputils.HttpService;
import com.welvonor.islamicstories.R;

import java.util.List;

/**
 * A horizontal list of videos, with native ads where the list holds them.
 */
public class SliderCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. CategoriesAdapterTest counts positions of type
     * 1 as ads, so NATIVE_AD_VIEW must stay 1.
     */
    private static final int VIDEO_VIEW = 0;
    private static final int NATIVE_AD_VIEW = 1;

    private Activity activity;
    private Context mContext;
    /**
     * Holds AppVideoInfo and NativeAd objects in display order. Any other kind of item fails with
     * a ClassCastException when bound as a video.
     */
    private List<Object> itemsList;
    /**
     * May be null; a tap then only opens the link.
     */
    private InterstitialAd mInterstitialAd;

    public SliderCategoriesAdapter(Activity activity, Context mContext, List<Object> itemsList, InterstitialAd mInterstitialAd) {
        this.activity = activity;
        this.mContext = mContext;
        this.itemsList = itemsList;
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided per item, so ads can sit at any position, e.g. 5, 11, 17 and 23 among 23 videos.
        return itemsList.get(position) instanceof NativeAd ? NATIVE_AD_VIEW : VIDEO_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW) {
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.custom_native_ad_view, parent, false));
        }
        return new VideoViewHolder(inflater.inflate(R.layout.custom_slider_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of this type are created only for NativeAd items, so the cast below matches the
        // item at this position.
        if (holder instanceof UnifiedNativeAdViewHolder) {
            populateNativeAdView((NativeAd) itemsList.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());
            return;
        }
        final AppVideoInfo video = (AppVideoInfo) itemsList.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.title.setText(video.getTitle());
        // The thumbnail is a path starting with "/", so it is joined directly after the base image
        // link.
        Glide.with(mContext).load(HttpService.BASE_IMAGE_LINK + video.getThumbnail()).into(videoHolder.thumbnail);
        // A new listener is set on every bind and captures this position's video, so a recycled
        // card opens its current video, not the one it showed before.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown and the link opened straight after, without waiting for the ad
                // to be dismissed.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /** Fills the ad view's registered asset views with the ad's assets, then hands the ad to the view. */
    static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        // Icon and star rating are optional on a NativeAd, so these views are set only when the ad
        // supplies them.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        // Registering the ad with the view lets the library track it through the registered asset
        // views; this happens after they hold the ad's content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Caches the title and thumbnail views of one custom_slider_view card, so each bind avoids a
     * lookup.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
