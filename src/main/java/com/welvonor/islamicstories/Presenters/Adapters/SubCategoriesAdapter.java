/*
 * Builds the vertical list of the home row. Each item is either a chunk of videos or a native ad.
 * Each chunk row gets a nested horizontal RecyclerView with a new SliderCategoriesAdapter for that
 * chunk, and the interstitial is passed down to it. Ad rows are filled through
 * SliderCategoriesAdapter.populateNativeAdView. The list is read as passed, so its order is the
 * row order.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.welvonor.islamicstories.R;

import java.util.List;

/**
 * A vertical list with one row per chunk of up to ten videos, each shown through a
 * SliderCategoriesAdapter, and one full row per native ad placed between the chunks.
 */
public class SubCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same codes as in SliderCategoriesAdapter; tests treat type 1 as an ad row.
     */
    private static final int CHUNK_VIEW = 0;
    private static final int NATIVE_AD_VIEW = 1;

    private Activity activity;
    private Context mContext;
    /**
     * Holds List<Object> chunks and NativeAd objects. Any item that is not a NativeAd is cast to
     * List<Object> when bound. For 23 videos with full-row ads, CategoriesAdapterTest expects ad
     * rows at 1 and 3.
     */
    private List<Object> videosChunkList;
    private InterstitialAd mInterstitialAd;

    public SubCategoriesAdapter(Activity activity, Context mContext, List<Object> videosChunkList, List<NativeAd> mNativeAds, InterstitialAd mInterstitialAd) {
        this.activity = activity;
        this.mContext = mContext;
        this.videosChunkList = videosChunkList;
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public int getItemViewType(int position) {
        return videosChunkList.get(position) instanceof NativeAd ? NATIVE_AD_VIEW : CHUNK_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NATIVE_AD_VIEW) {
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.custom_native_ad_view, parent, false));
        }
        return new ChunkViewHolder(inflater.inflate(R.layout.custom_sub_category_view, parent, false));
    }

    /**
     * The cast to List<Object> cannot be checked at run time. A chunk holding other kinds of
     * object fails only when the slider binds that element.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UnifiedNativeAdViewHolder) {
            SliderCategoriesAdapter.populateNativeAdView((NativeAd) videosChunkList.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());
            return;
        }
        // A recycled row may get a different chunk, so the nested list's layout manager and
        // adapter are replaced on every bind, not updated.
        RecyclerView chunkRecyclerView = ((ChunkViewHolder) holder).chunkRecyclerView;
        chunkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        chunkRecyclerView.setAdapter(new SliderCategoriesAdapter(activity, mContext, (List<Object>) videosChunkList.get(position), mInterstitialAd));
    }

    @Override
    public int getItemCount() {
        return videosChunkList.size();
    }

    /**
     * Holds the nested RecyclerView of one custom_sub_category_view row.
     */
    public class ChunkViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView chunkRecyclerView;

        public ChunkViewHolder(View itemView) {
            super(itemView);

            chunkRecyclerView = itemView.findViewById(R.id.chunkRecyclerView);
        }
    }
}
