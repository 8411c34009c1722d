/*
 * Robolectric tests of the backend calls against a MockWebServer. HttpService requests reach the
 * expected URLs, and their bodies come back keyed by URL. APICalls callbacks run on the main
 * looper and store the raw reply in preferences only when status is true. Error codes and failed
 * connections show per-call toasts instead of calling back. One shared callback collects parsed
 * bodies in arrival order, and the tests wait on the main looper until the expected bodies or
 * toasts appear.
 */
package com.welvonor.islamicstories.Presenters.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.welvonor.islamicstories.Models.BaseResponse;
import com.welvonor.islamicstories.Models.PromotionsResponse;
import com.welvonor.islamicstories.Presenters.AppUtils.SharedPrefUtils;
import com.welvonor.islamicstories.Presenters.Retrofit.APICalls;
import com.welvonor.islamicstories.Presenters.interfaces.HttpResponseCallback;
import com.welvonor.islamicstories.Presenters.interfaces.RetrofitResponseCallback;
import com.welvonor.islamicstories.R;
import com.welvonor.islamicstories.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    /**
     * The application that ControllerApp records at start.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private final List<Object> bodies = new ArrayList<>();
    private final RetrofitResponseCallback callback = new RetrofitResponseCallback() {
        @Override
        public void onCompleteRetrofitResponse(Response<BaseResponse> response) {
            // Fails the test if Retrofit delivers the callback off the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            bodies.add(response.body());
        }

        @Override
        public void onCompletePromotionRetrofitResponse(Response<PromotionsResponse> response) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            bodies.add(response.body());
        }
    };

    @Before
    public void startServer() throws Exception {
        server = TestSupport.proxyTo(new MockWebServer());
    }

    @After
    public void stopServer() throws Exception {
        // Restores networking, so later tests are not routed to this server.
        TestSupport.clearProxy(server);
    }

    /** Idles the main looper for a while, long enough for a reply that is not going to come. */
    private static void settle() {
        // Wall-clock time, so the wait covers network replies as well as looper work.
        long end = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void appStartSetsInstanceAndAdsTestDevice() {
        // App start stores the application instance. It also registers exactly one test device id
        // with the ads SDK.
        assertSame(context, ControllerApp.getInstance());
        assertEquals(List.of("D198858638991DAEC51C69756294BFAE"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void httpServiceRequestsReachServerAndBodiesComeBackWithUrl() {
        // Echoing the request line matches each answer to its request, whatever order the nine
        // replies arrive in.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("answer to " + request.getRequestLine());
            }
        });
        Map<String, String> answers = new ConcurrentHashMap<>();
        HttpResponseCallback collect = (response, url) -> answers.put(url, response);
        HttpService.getPackageNameResult(context, "com.a", collect);
        HttpService.getPromotions(context, "7", collect);
        HttpService.getMainSlider(context, "7", collect);
        HttpService.getMainData(context, "7", collect);
        HttpService.getSubCategoryData(context, "3", collect);
        HttpService.getVideosData(context, "home", collect);
        HttpService.sendFCMToken(context, "9", "tok", collect);
        HttpService.saveSearchKeyword(context, "moses", "7", collect);
        HttpService.getCustomPlaylistData(context, 5, collect);
        // Waits until all nine calls have answered.
        TestSupport.idleUntil(() -> answers.size() == 9);

        // HttpService sends id before application_id for the FCM token. APICalls, in the last
        // test, sends application_id first.
        String[] paths = {"packages?package=com.a", "promotions?package=7", "sliders?id=7",
                "app_package_categories/app_category_videos?package_id=7", "app_videos?id=3", "app_videos/home",
                "notifications/save_device_id?id=tok&application_id=9", "packages/searched_keyword?keyword=moses&package_id=7",
                "videos?id=5"};
        for (String path : paths) {
            // Each body comes back under the full URL, BASE_LINK plus the path, and echoes that
            // same request.
            assertEquals("answer to GET " + HttpService.BASE_LINK + path + " HTTP/1.1", answers.get(HttpService.BASE_LINK + path));
        }
    }

    @Test
    public void httpErrorStatusToastsTryAgainWithoutCallback() {
        // An error status gives the generic try-again toast and no callback.
        server.enqueue(new MockResponse().setResponseCode(404));
        List<String> answers = new ArrayList<>();
        HttpService.getMainSlider(context, "7", (response, url) -> answers.add(response));
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void getAppDataSavesStatusTrueBodyAndCallsBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"description\":\"Stories\"}"));
        APICalls.getAppData(context, callback);
        TestSupport.idleUntil(() -> bodies.size() == 1);

        assertEquals("Stories", ((BaseResponse) bodies.get(0)).getDescription());
        // The raw JSON is saved under "appData", not the parsed object.
        assertTrue(SharedPrefUtils.getSharedPrefValue(context, "appData").contains("\"description\":\"Stories\""));
        assertEquals("GET " + HttpService.BASE_LINK + "packages?package=com.welvonor.islamicstories HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void getAppDataIgnoresStatusFalse() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":false}"));
        APICalls.getAppData(context, callback);
        // Blocks until the request reaches the server; settle then gives the reply time to be
        // handled.
        server.takeRequest();
        settle();

        assertTrue(bodies.isEmpty());
        // With status false, nothing is saved and no callback runs.
        assertNull(SharedPrefUtils.getSharedPrefValue(context, "appData"));
    }

    @Test
    public void getAppDataToastsServerErrorAndFailedConnection() {
        // An error code and a dropped connection give different messages: "not working" for the
        // first, "Failed to load" for the second.
        server.enqueue(new MockResponse().setResponseCode(500));
        APICalls.getAppData(context, callback);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Get App Data API is not working. Try again later.", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        APICalls.getAppData(context, callback);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Failed to load App Data. Try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies.isEmpty());
    }

    /** An empty body that claims gzip fails with an exception that carries no message. */
    @Test
    public void failuresWithoutMessageToast() {
        // One reply for each of the three calls. Each call's failure toast must show even though
        // the exception carries no message.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setHeader("Content-Encoding", "gzip"));
        APICalls.getAppData(context, callback);
        APICalls.getPromotionsData(context, "com.a", callback);
        APICalls.sendFCMToken(context, "app-9", "device-1", callback);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Failed to load App Data. Try again later."));
        assertTrue(ShadowToast.showedToast("Failed to load Promotions. Try again later."));
        assertTrue(ShadowToast.showedToast("Failed to send FCM Token. Try again later."));
    }

    @Test
    public void getPromotionsDataSavesAndCallsBackWithList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"promotions\":[{\"application_name\":\"Quran\",\"package_name\":\"com.q\"}]}"));
        APICalls.getPromotionsData(context, "com.a", callback);
        TestSupport.idleUntil(() -> bodies.size() == 1);

        assertEquals("com.q", ((PromotionsResponse) bodies.get(0)).getPromotions().get(0).getPackage_name());
        // The promotions reply is saved under "promotionsData".
        assertTrue(SharedPrefUtils.getSharedPrefValue(context, "promotionsData").contains("Quran"));
        assertEquals("GET " + HttpService.BASE_LINK + "promotions?package=com.a HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void sendFCMTokenSendsBothIds() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        APICalls.sendFCMToken(context, "app-9", "device-1", callback);
        // Parameters follow APIInterface's order: application_id, then id.
        assertEquals("GET " + HttpService.BASE_LINK + "notifications/save_device_id?application_id=app-9&id=device-1 HTTP/1.1", server.takeRequest().getRequestLine());
    }
}
