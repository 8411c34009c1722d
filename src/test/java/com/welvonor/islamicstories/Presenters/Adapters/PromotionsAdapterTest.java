/*
 * Robolectric tests of one PromotionsAdapter row, built from JSON through Gson to also check the
 * field names. A tap opens the app's store page, and the row's image is requested from the
 * promotions host. The loading spinner is hidden when that request fails.
 */
package com.welvonor.islamicstories.Presenters.Adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvonor.islamicstories.Models.PromotionsInfo;
import com.welvonor.islamicstories.R;
import com.welvonor.islamicstories.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View showRow(String promotionJson) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The dialog builder is null here, so these paths must work without a dialog.
        list.setAdapter(new PromotionsAdapter(activity, Arrays.asList(new Gson().fromJson(promotionJson, PromotionsInfo.class)), null));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    @Test
    public void rowShowsNameAndTapOpensStorePage() {
        // No image key, so the image path is null.
        View row = showRow("{\"application_name\":\"Quran Stories\",\"package_name\":\"com.example.quran\"}");

        assertEquals("Quran Stories", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        row.findViewById(R.id.promotion).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The store-app form of the URL is the one recorded.
        assertEquals("market://details?id=com.example.quran", opened.getDataString());
    }

    @Test
    public void imageIsFetchedFromPromotionsHostAndSpinnerHidesWhenItFails() throws Exception {
        MockWebServer server = TestSupport.proxyTo(new MockWebServer());
        try {
            // The image request gets a 404, so the image load fails.
            server.enqueue(new MockResponse().setResponseCode(404));
            View row = showRow("{\"application_name\":\"Quran Stories\",\"image\":\"/icons/quran.png\",\"package_name\":\"com.example.quran\"}");

            View loading = row.findViewById(R.id.loading);
            // Waits until the failure handler has hidden the spinner.
            TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
            // The image path "/icons/quran.png" was joined directly onto the promotions host.
            assertEquals("GET http://promotions.example/icons/quran.png HTTP/1.1", server.takeRequest().getRequestLine());
        } finally {
            // In finally, so a failed assertion still restores networking for later tests.
            TestSupport.clearProxy(server);
        }
    }
}
