/*
 * Manual walkthrough with no assertions. It launches the main screen, presses back, builds the
 * exit screen from the intent that back started, then waits for the grid and prints the listed app
 * names. It starts no AdServer, so a server must already be listening for any apps to show.
 */
package massimo.maxaudio.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralelio.new_adspage.AdExitActivity;
import massimo.maxaudio.musicplayer.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AdExitActivity exit = Robolectric.buildActivity(AdExitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) exit.findViewById(R.id.ad_inter_recycle_view);
        // Waits up to 50 rounds of 100 ms (about 5 seconds) for the adapter; if it never comes,
        // the loop ends and 0 apps are printed.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("The exit screen lists " + grid.getChildCount() + " apps:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText());
        }
    }
}
