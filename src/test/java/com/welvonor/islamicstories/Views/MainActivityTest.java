/*
 * Runs MainActivity under Robolectric with its HTTP calls proxied to a MockWebServer that answers
 * the packages and promotions endpoints. The test waits for the stubbed native ads to reach the
 * home list and checks its texts. It then presses back, checks the promoted app in the dialog and
 * confirms it, which must finish the activity.
 */
package com.welvonor.islamicstories.Views;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.welvonor.islamicstories.R;
import com.welvonor.islamicstories.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1200dp")
public class MainActivityTest {

    /**
     * An id missing under root throws NullPointerException, and a view that is not a TextView
     * throws ClassCastException.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsHomeListWithNativeAdsAndBackShowsPromotedApps() throws Exception {
        MockWebServer server = TestSupport.proxyTo(new MockWebServer());
        try {
            // Proxied requests carry the absolute URL in their request line, so the full line is
            // matched, query and protocol included.
            String base = "GET http://stories-backend.example/apis/";
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    if (request.getRequestLine().equals(base + "packages?package=com.welvonor.islamicstories HTTP/1.1")) {
                        return new MockResponse().setBody("{\"status\":true,\"description\":\"Stories\",\"native_ad\":true,\"videos\":"
                                + new Gson().toJson(TestSupport.videos(6)) + "}");
                    }
                    if (request.getRequestLine().equals(base + "promotions?package=com.welvonor.islamicstories HTTP/1.1")) {
                        return new MockResponse().setBody("{\"status\":true,\"promotions\":[{\"application_name\":\"Quran\",\"package_name\":\"com.q\"}]}");
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            android.view.View home = activity.findViewById(R.id.recyclerView);
            // The stub AdLoader posts each ad to the main looper, so headlines appear only after
            // idling; its ads are numbered from 1.
            TestSupport.idleUntil(() -> home.findViewById(R.id.ad_headline) != null);
            assertEquals("Stories", text(home, R.id.appDescription));
            assertEquals("Video 0", text(home, R.id.title));
            assertEquals("Test ad 1", text(home, R.id.ad_headline));

            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's app list fills only after the promotions response arrives, so the test
            // idles until its appName view exists.
            TestSupport.idleUntil(() -> dialog.findViewById(R.id.appName) != null);
            assertEquals("Quran", text(dialog.getWindow().getDecorView(), R.id.appName));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idleUntil(activity::isFinishing);
        } finally {
            // The proxy port is a JVM-wide property, so it is moved off this server even when an
            // assertion fails.
            TestSupport.clearProxy(server);
        }
    }
}
