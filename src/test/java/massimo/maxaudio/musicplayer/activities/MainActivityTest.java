/*
 * Checks that back on a freshly launched main screen starts the ad exit screen.
 */
package massimo.maxaudio.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dralelio.new_adspage.AdExitActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchThenBackOpensTheExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // Only the started intent's target class is compared; the main activity is not checked for
        // finishing.
        assertEquals(AdExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
