/*
 * Robolectric tests for the ad exit screen, run against the local AdServer. Each test starts the
 * server and clears the shared ad list first, then stops the server afterwards. They check the app
 * list and its icon, that the list is reused on a later open, that no server leaves the grid
 * empty, that the store link works, that the yes, no and back actions behave, and that the ad
 * requests are made.
 */
package com.dralelio.new_adspage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adserver.AdServer;
import com.facebook.ads.NativeAdScrollView;
import massimo.maxaudio.musicplayer.activities.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.security.Permission;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdExitActivityTest {
    @Before
    public void startServer() throws Exception {
        AdServer.main(new String[0]);
        // Clears the static list, which would otherwise carry entries from one test into the next
        // in the same JVM.
        AdsMainActivity.AdData.setArrAdDataExit(new ArrayList<>());
        // Runs AsyncTask work straight on the calling thread, so fetched results are ready once
        // open returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // A delay of 0 frees port 80 at once for the next test's server.
        AdServer.server.stop(0);
    }

    static AdExitActivity open() {
        AdExitActivity activity = Robolectric.buildActivity(AdExitActivity.class).setup().get();
        // Runs the tasks posted to the main looper during creation, so their results reach the
        // views before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView grid(AdExitActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view);
    }

    static String name(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.appname)).getText().toString();
    }

    static int color(ImageView icon) {
        // Samples the top-left pixel and assumes a BitmapDrawable; 0 stands for no drawable yet.
        return icon.getDrawable() == null ? 0 : ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void listsTheOtherAppsOfThePublisher() throws Exception {
        RecyclerView grid = grid(open());
        assertEquals(3, grid.getChildCount());
        assertEquals("Pocket Notes", name(grid, 0));
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appicon);
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the looper each round, so
        // an icon that arrives late is still set before the final check.
        for (int i = 0; i < 100 && color(icon) != 0xFF388E3C; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0xFF388E3C, color(icon));
    }

    @Test
    public void laterOpenReusesTheKeptList() {
        open();
        // The second open runs with whatever the first left in the static list and must still show
        // 3 rows.
        assertEquals(3, grid(open()).getChildCount());
    }

    @Test
    public void noServerLeavesTheGridEmpty() {
        // The server is stopped before opening, so the request fails and no adapter is ever set.
        AdServer.server.stop(0);
        RecyclerView grid = grid(open());
        assertNull(grid.getAdapter());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void adTapOpensItsStorePage() {
        AdExitActivity activity = open();
        grid(activity).getChildAt(1).performClick();
        // Row 1 links to the store page of its own package.
        assertEquals("market://details?id=com.example.skyweather", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noReopensTheApp() {
        AdExitActivity activity = open();
        activity.findViewById(R.id.btn_no_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesGoesHomeAndExits() {
        AdExitActivity activity = open();
        // Makes System.exit in the yes handler throw instead of ending the test JVM, while
        // checkPermission allows everything else, including the later reset; on Java 18 and later
        // this needs -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> activity.findViewById(R.id.btn_yes_exit).performClick());
        } finally {
            // Restored even when the assertion fails, so later tests are not blocked from exiting.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backDoesNothing() {
        AdExitActivity activity = open();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void requestsTheInterstitialAndShowsTheNativeStrip() {
        LinearLayout strip = (LinearLayout) open().findViewById(R.id.hscrollContainer);
        assertTrue(strip.getChildAt(0) instanceof NativeAdScrollView);
        // The interstitial request is seen only through this log line under the tag Ads.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("Starting ad request.")));
    }
}
