/* Stand-in for the device that hosts the app: starts it under Robolectric against BackendStandIn, not part of the tests. */
package com.welvonor.islamicstories.host;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpServer;
import com.welvonor.islamicstories.TestSupport;
import com.welvonor.islamicstories.Views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Launches the app as its host does and prints the text that the screen shows: the home list, then the dialog that back opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1200dp")
public class AppStart {

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        HttpServer backend = BackendStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getAddress().getPort()));
        try {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welvonor.islamicstories.lifecycle-process");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = activity.findViewById(com.welvonor.islamicstories.R.id.recyclerView);
            TestSupport.idleUntil(() -> ((ViewGroup) home).getChildCount() > 0);
            System.out.println("Home screen:");
            printTexts(activity.getWindow().getDecorView());

            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestSupport.idleUntil(() -> dialog.findViewById(com.welvonor.islamicstories.R.id.appName) != null);
            System.out.println("After back:");
            printTexts(dialog.getWindow().getDecorView());
        } finally {
            backend.stop(0);
        }
    }
}
