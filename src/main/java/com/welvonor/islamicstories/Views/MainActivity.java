/*
 * Shows the app's home list and handles leaving the app. onCreate starts loading an interstitial
 * ad and requests the app record. When the record arrives, its ad settings go to preferences, and
 * its description and videos go to a CategoriesAdapter with whatever interstitial has loaded by
 * then. Pressing back opens a dialog at once and requests the promoted apps; that reply fills the
 * dialog's list. Back never finishes the activity itself; only the dialog's exit button does.
 */
package com.welvonor.islamicstories.Views;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welvonor.islamicstories.Models.BaseResponse;
import com.welvonor.islamicstories.Models.PromotionsResponse;
import com.welvonor.islamicstories.Presenters.Adapters.CategoriesAdapter;
import com.welvonor.islamicstories.Presenters.Adapters.PromotionsAdapter;
import com.welvonor.islamicstories.Presenters.AppUtils.AppConstants;
import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.Presenters.Retrofit.APICalls;
import com.welvonor.islamicstories.Presenters.interfaces.RetrofitResponseCallback;
import com.welvonor.islamicstories.R;

import java.util.ArrayList;

import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements RetrofitResponseCallback {

    private RecyclerView recyclerView;
    private RecyclerView promotionsRecyclerView;
    private AlertDialog.Builder promotionsDialogBuilder;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The ad is stored only when loading succeeds. Until then, and after a failure,
        // mInterstitialAd stays null and video taps just open the link.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });

        // The activity is both the context and the callback, so the reply returns to
        // onCompleteRetrofitResponse.
        APICalls.getAppData(this, this);
    }

    @Override
    public void onCompleteRetrofitResponse(Response<BaseResponse> response) {
        // BackendCallsTest shows a callback only for a reply whose status is true, not for error
        // codes or status false.
        BaseResponse appData = response.body();

        // The ad settings are read back from preferences by CategoriesAdapter.
        SharedPrefUtils.saveActivityPrefValue(this, AppConstants.NATIVE_AD, appData.isNative_ad());
        SharedPrefUtils.saveActivityPrefValue(this, AppConstants.FULL_ROW, appData.isFull_row());
        SharedPrefUtils.saveSharedPrefValue(this, AppConstants.NATIVE_AD_LIMIT, appData.getNative_ad_limit());

        // The adapter is built after the settings are saved, so it reads this reply's values. The
        // videos are copied into a List<Object> because the adapter's list also takes native ads.
        recyclerView.setAdapter(new CategoriesAdapter(this, this, appData.getDescription(),
                new ArrayList<Object>(appData.getVideos()), mInterstitialAd));
    }

    /** Back shows the promoted apps, with a button that leaves the app. */
    @Override
    public void onBackPressed() {
        // A new list and builder on every press. The fields point at the latest dialog, which the
        // promotions reply fills.
        promotionsRecyclerView = new RecyclerView(this);
        promotionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        promotionsDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.more_apps)
                .setView(promotionsRecyclerView)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // The dialog shows at once with an empty list, which fills when the promotions reply
        // arrives.
        promotionsDialogBuilder.show();

        APICalls.getPromotionsData(this, getPackageName(), this);
    }

    @Override
    public void onCompletePromotionRetrofitResponse(Response<PromotionsResponse> response) {
        // Fills the list of the most recently opened dialog. The builder goes to PromotionsAdapter
        // along with the promotions.
        promotionsRecyclerView.setAdapter(new PromotionsAdapter(this, response.body().getPromotions(), promotionsDialogBuilder));
    }
}
