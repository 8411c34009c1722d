/*
 * Robolectric tests of the app-open ad manager that ControllerApp holds in a static field. Private
 * state is read and set by reflection, so renaming appOpenAd, isShowingAd or loadTime breaks these
 * tests. Activity pause and resume drive ProcessLifecycleOwner to simulate the app leaving and
 * returning. The tests check that an ad is fetched at start and shown on return, then fetched
 * again after dismissal. They also check that an ad older than four hours is replaced, not shown.
 */
package com.welvonor.islamicstories.Presenters.adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welvonor.islamicstories.Presenters.httputils.ControllerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private ActivityController<Activity> activity;
    private AppOpenManager appOpenManager;

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private AppOpenAd loadedAd() throws Exception {
        // appOpenAd is an instance field, while isShowingAd is static and read with a null target.
        return (AppOpenAd) field(AppOpenManager.class, "appOpenAd").get(appOpenManager);
    }

    /** Sends the app to the background and brings it back, as ProcessLifecycleOwner sees it. */
    private void backgroundAndForeground() {
        activity.pause().stop();
        // ProcessLifecycleOwner reports the app stopped only after a short delay, which the
        // one-second idle covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startApp() throws Exception {
        // The host starts the lifecycle-process initializer from the manifest's provider.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welvonor.islamicstories.lifecycle-process");
        // ControllerApp's static field holds the manager created at app start.
        appOpenManager = (AppOpenManager) field(ControllerApp.class, "appOpenManager").get(null);
        // setup creates, starts and resumes the activity, so the process counts as started and the
        // first ad is fetched.
        activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopApp() {
        // Leaves the process stopped and lets the delayed stop event run before the next test.
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adIsFetchedOnFirstStartShownOnNextAndFetchedAgainAfterDismissal() throws Exception {
        AppOpenAd first = loadedAd();
        assertNotNull(first);

        backgroundAndForeground();
        // A callback on the ad shows the manager set it up for showing on return.
        assertNotNull(first.getFullScreenContentCallback());
        assertEquals(true, field(AppOpenManager.class, "isShowingAd").get(null));

        // Dismissal is simulated by calling the ad's callback directly.
        first.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, field(AppOpenManager.class, "isShowingAd").get(null));
        assertNotNull(loadedAd());
        // Dismissal clears the showing flag and fetches a new ad.
        assertNotSame(first, loadedAd());
    }

    @Test
    public void adOlderThanFourHoursIsNotShown() throws Exception {
        AppOpenAd stale = loadedAd();
        // 5 × 3,600,000 ms = 18,000,000 ms ago, past the four-hour limit of 14,400,000 ms.
        field(AppOpenManager.class, "loadTime").set(appOpenManager, System.currentTimeMillis() - 5 * 3600000L);

        backgroundAndForeground();
        // A stale ad never gets a callback, because it is not shown; a fresh one is fetched
        // instead.
        assertNull(stale.getFullScreenContentCallback());
        assertNotSame(stale, loadedAd());
    }
}
