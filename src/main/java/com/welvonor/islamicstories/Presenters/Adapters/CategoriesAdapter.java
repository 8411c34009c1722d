/*
 * Shows the categories screen as a single RecyclerView row that holds an app description, a
 * horizontal slider over the full video list and a vertical list of ten-item video chunks. The
 * constructor builds the chunks and, when the NATIVE_AD preference is on, requests native ads.
 * When the ad batch finishes, the ads are inserted in place into the slider list and, if FULL_ROW
 * is on, into the chunk list. Any nested adapter that has already been bound is then told to
 * refresh.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonor.islamicstories.Presenters.AppUtils.AppConstants;
import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    /**
     * Kept in fields only so the ad insertion methods can notify the adapters made by the latest
     * bind; both stay null until the first bind.
     */
    private SliderCategoriesAdapter sliderCategoriesAdapter;
    private SubCategoriesAdapter categoriesAdapter;

    private Activity activity;
    private Context mContext;
    private String appDesc;

    /**
     * Shared by reference with the slider adapter and changed in place when ads arrive, so it may
     * hold NativeAd entries mixed with the video items.
     */
    private List<Object> appVideoInfoList;

    /**
     * Filled by the AdLoader callbacks; this same list object is handed to SubCategoriesAdapter on
     * every bind.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private List<Object> videosChunkList = new ArrayList<>();
    private AdLoader adLoader;
    private InterstitialAd mInterstitialAd;


    public CategoriesAdapter(Activity activity, Context mContext, String appDesc, List<Object> appVideoInfoList, InterstitialAd mInterstitialAd) {
        this.activity = activity;
        this.mContext = mContext;
        this.appDesc = appDesc;
        this.appVideoInfoList = appVideoInfoList;
        this.mInterstitialAd = mInterstitialAd;

        // Chunks are built before any ad can load, so they hold only original items;
        // getVideosChunks appends to this field list and returns that same object.
        videosChunkList = getVideosChunks();

        /*Native Ad Logic Started*/
        if(SharedPrefUtils.getActivityPrefValue(mContext, AppConstants.NATIVE_AD)){
            loadUnifiedNativeAds();
        }
    }

    /**
     * Cuts the list into runs of 10 with a shorter final run for the rest, e.g. 25 items give
     * chunks of indexes 0-9, 10-19 and 20-24; an empty list gives no chunks.
     */
    private List<Object> getVideosChunks() {
        List<Object> tempVideosChunkList = new ArrayList<>();
        int chunkSize = 10;
        int videosCount = appVideoInfoList.size() / chunkSize;
        int remainingVideos = appVideoInfoList.size() % chunkSize;
        int k = 0;
        for (int i = 0; i < videosCount; i++) {
            for (int j = k;j < k + chunkSize;j++) {
                tempVideosChunkList.add(appVideoInfoList.get(j));
            }
            k = k + chunkSize;

            videosChunkList.add(tempVideosChunkList);
            // A fresh list is started after each add so the stored chunks never share storage.
            tempVideosChunkList = new ArrayList<>();
        }

        if(remainingVideos != 0){
            for (int j = k; j < appVideoInfoList.size(); j++)
                tempVideosChunkList.add(appVideoInfoList.get(j));

            videosChunkList.add(tempVideosChunkList);
        }

        return videosChunkList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_category_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.appDescription.setText(appDesc);

        // Fresh adapters are made on every bind, so they read whatever ads were inserted into the
        // lists before this bind.
        categoriesAdapter = new SubCategoriesAdapter(activity, mContext, videosChunkList, mNativeAds, mInterstitialAd);
        holder.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        holder.categoriesRecyclerView.setAdapter(categoriesAdapter);

        sliderCategoriesAdapter = new SliderCategoriesAdapter(activity, mContext, appVideoInfoList, mInterstitialAd);
        holder.catSliderRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.catSliderRecyclerView.setAdapter(sliderCategoriesAdapter);
    }

    @Override
    public int getItemCount() {
        // The whole screen is one row; its nested RecyclerViews show the actual content.
        return 1;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView appDescription;
        private RecyclerView catSliderRecyclerView, categoriesRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);

            appDescription = itemView.findViewById(R.id.appDescription);
            catSliderRecyclerView = itemView.findViewById(R.id.subCat_A_RecyclerView);
            categoriesRecyclerView = itemView.findViewById(R.id.subCat_B_RecyclerView);
        }
    }


    /*Native Ads Logic Below*/
    public void loadUnifiedNativeAds() {
        // Only the collected ads are dropped here; ads already inserted into the lists stay there.
        mNativeAds.clear();

        AdLoader.Builder builder = new AdLoader.Builder(mContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);

                        // AdLoader calls back once per ad, so insertion waits until isLoading is
                        // false and places the whole batch of up to five ads at once; adLoader is
                        // assigned by build before any callback runs.
                        if (!adLoader.isLoading()) {

                            insertAdsInSliderItems();
                            if(SharedPrefUtils.getActivityPrefValue(mContext, AppConstants.FULL_ROW))
                                insertAdsInCatItems();

                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");

                        // The failure path runs the same check, so ads that did load are still
                        // placed when the batch ends on a failure.
                        if (!adLoader.isLoading()) {

                            insertAdsInSliderItems();
                            if(SharedPrefUtils.getActivityPrefValue(mContext, AppConstants.FULL_ROW))
                                insertAdsInCatItems();
                        }

                        super.onAdFailedToLoad(adError);
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    private void insertAdsInSliderItems() {

        if (mNativeAds.size() <= 0) {
            return;
        }

        // Uses the stored NATIVE_AD_LIMIT as the number of items between ads, or 5 when it is
        // absent; a non-numeric stored value makes parseInt throw NumberFormatException.
        int listLimit = (SharedPrefUtils.getSharedPrefValue(mContext, AppConstants.NATIVE_AD_LIMIT) != null) ? Integer.parseInt(SharedPrefUtils.getSharedPrefValue(mContext, AppConstants.NATIVE_AD_LIMIT)) : 5;

        int offset = listLimit;
        int index = listLimit;
        for (NativeAd ad : mNativeAds) {
            if(appVideoInfoList.size() > index) {
                appVideoInfoList.add(index, ad);
                // Adding offset + 1 steps past the ad just inserted, e.g. with limit 5 and 20
                // items the ads land at 5, 11 and 17, then index 23 is not below size 23, so later
                // ads are skipped.
                index = index + offset + 1;
            }
        }
        // Still null before the first bind; that bind then builds the slider from the already
        // changed list.
        if(sliderCategoriesAdapter != null)
            sliderCategoriesAdapter.notifyDataSetChanged();
    }

    private void insertAdsInCatItems() {

        if (mNativeAds.size() <= 0) {
            return;
        }

        int index = 1;
        for (NativeAd ad : mNativeAds) {
            if(videosChunkList.size() > index) {
                videosChunkList.add(index, ad);
                // Puts one ad after each chunk at odd positions, e.g. with 3 chunks the ads go to
                // 1 and 3, then index 5 is not below size 5 and the rest are skipped.
                index = index + 1 + 1;
            }
        }
        if(categoriesAdapter != null)
            categoriesAdapter.notifyDataSetChanged();
    }

}
