package com.welvonor.islamicstories;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.welvonor.islamicstories.Models.AppVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Shared test helpers: video lists as the backend sends them, and waiting for other threads' results. */
public final class TestSupport {

    /**
     * Video i has title "Video i", thumbnail /thumbs/i.png and a link ending in i; Gson fills the
     * fields as it would from a backend reply.
     */
    public static List<Object> videos(int count) {
        List<Object> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            videos.add(new Gson().fromJson("{\"title\":\"Video " + i + "\",\"thumbnail\":\"/thumbs/" + i
                    + ".png\",\"link\":\"https://video.example/watch/" + i + "\"}", AppVideoInfo.class));
        }
        return videos;
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before the deadline, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the work posted to the main looper; the sleep lets network threads make
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends plain-http requests for every host to the server; the build points http.proxyHost at this machine. */
    public static MockWebServer proxyTo(MockWebServer server) throws Exception {
        server.start();
        // getPort needs a started server, so this comes after start().
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void clearProxy(MockWebServer server) throws Exception {
        System.setProperty("http.proxyPort", "1");
        server.shutdown();
    }
}
