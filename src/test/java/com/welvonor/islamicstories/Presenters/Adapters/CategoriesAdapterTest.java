/*
 * Robolectric tests of CategoriesAdapter's single home row. The row shows the app description, a
 * slider over every video and a list of ten-video chunks. Native ads go into the slider, and
 * between chunks only with FULL_ROW; NATIVE_AD_LIMIT changes their spacing. A video tap shows the
 * interstitial and opens the link. Each test sets the preferences it needs before calling show,
 * because the adapter reads them when it is built.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.welvonor.islamicstories.Presenters.AppUtils.AppConstants;
import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.R;
import com.welvonor.islamicstories.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAdapterTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView slider, chunks;
    private TextView description;

    /** Shows the home list's one row for the videos, then lets the ads that the stand-in delivers arrive. */
    private void show(int videoCount, InterstitialAd interstitialAd) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CategoriesAdapter(activity, activity, "Stories of the prophets", TestSupport.videos(videoCount), interstitialAd));
        activity.setContentView(list);
        // Lays the list out before the stand-in's ads, posted to the main looper, arrive.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Running posted work delivers the ads and binds the nested slider and chunk lists.
        shadowOf(Looper.getMainLooper()).idle();
        // The home list has one row, at child 0. It holds the description, the slider and the
        // chunk list.
        description = list.getChildAt(0).findViewById(R.id.appDescription);
        slider = list.getChildAt(0).findViewById(R.id.subCat_A_RecyclerView);
        chunks = list.getChildAt(0).findViewById(R.id.subCat_B_RecyclerView);
    }

    /**
     * Checks every adapter position, not only laid-out children; 1 is the ad view type in both
     * adapters.
     */
    private static List<Integer> adPositions(RecyclerView recyclerView) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            if (recyclerView.getAdapter().getItemViewType(i) == 1) positions.add(i);
        }
        return positions;
    }

    /**
     * A holder exists only for a laid-out position, so the list is scrolled there and the looper
     * idled before the lookup.
     */
    private static String shownText(RecyclerView recyclerView, int position, int textViewId) {
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(textViewId)).getText().toString();
    }

    @Test
    public void rowShowsDescriptionSliderOverEveryVideoAndChunksOfTen() {
        // 23 videos make 3 chunks of 10, 10 and 3. The slider keeps all 23, since no ads are
        // enabled.
        show(23, null);

        assertEquals("Stories of the prophets", description.getText().toString());
        assertEquals(23, slider.getAdapter().getItemCount());
        assertEquals("Video 0", ((TextView) slider.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(3, chunks.getAdapter().getItemCount());
        RecyclerView firstChunk = chunks.getChildAt(0).findViewById(R.id.chunkRecyclerView);
        assertEquals(10, firstChunk.getAdapter().getItemCount());
    }

    @Test
    public void chunkingEdges() {
        // No videos give no chunks. Exactly ten give one full chunk and no empty second one.
        show(0, null);
        assertEquals(0, chunks.getAdapter().getItemCount());
        show(10, null);
        assertEquals(1, chunks.getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) chunks.getChildAt(0).findViewById(R.id.chunkRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void nativeAdsAreShownInSliderAndBetweenChunksWithFullRow() {
        SharedPrefUtils.saveActivityPrefValue(activity, AppConstants.NATIVE_AD, true);
        SharedPrefUtils.saveActivityPrefValue(activity, AppConstants.FULL_ROW, true);
        show(23, null);

        // With no limit saved, an ad follows every fifth video: videos 0–4 at 0–4, ad at 5, videos
        // 5–9 at 6–10, ad at 11, and so on to 23.
        assertEquals(List.of(5, 11, 17, 23), adPositions(slider));
        assertEquals("Test ad 1", shownText(slider, 5, R.id.ad_headline));
        // With FULL_ROW, an ad row follows each of the first two chunks: chunk, ad, chunk, ad,
        // chunk.
        assertEquals(List.of(1, 3), adPositions(chunks));
        assertEquals("Test ad 1", shownText(chunks, 1, R.id.ad_headline));
    }

    @Test
    public void nativeAdsStayOutOfChunksWithoutFullRowAndFollowTheLimit() {
        SharedPrefUtils.saveActivityPrefValue(activity, AppConstants.NATIVE_AD, true);
        SharedPrefUtils.saveSharedPrefValue(activity, AppConstants.NATIVE_AD_LIMIT, "1");
        show(10, null);

        // With limit "1", an ad follows each of the first five videos: video 0 at 0, ad at 1,
        // video 1 at 2, as the next checks confirm.
        assertEquals(List.of(1, 3, 5, 7, 9), adPositions(slider));
        assertEquals("Test ad 1", shownText(slider, 1, R.id.ad_headline));
        assertEquals("Video 1", shownText(slider, 2, R.id.title));
        // Without FULL_ROW, the chunk list holds chunks only.
        assertEquals(List.of(), adPositions(chunks));
    }

    @Test
    public void tappingVideoShowsInterstitialAndOpensVideo() {
        InterstitialAd interstitialAd = new InterstitialAd();
        // An array, because the anonymous callback can change only an effectively final variable's
        // contents.
        boolean[] shown = {false};
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        show(23, interstitialAd);

        // No ads are enabled, so child 1 is video 1, whose link is checked below.
        slider.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The interstitial was shown before the video's page was started.
        assertTrue(shown[0]);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://video.example/watch/1", opened.getDataString());
    }
}
