/*
 * Creates a WhiteWidget with the widget_white layout through Robolectric's widget manager. It
 * checks that the root view carries widget_root and that tapping it starts the main screen.
 */
package massimo.maxaudio.musicplayer.widgets.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import massimo.maxaudio.musicplayer.R;
import massimo.maxaudio.musicplayer.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteWidgetTest {
    @Test
    public void showsTheWhiteLayoutAndTapOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget runs the provider's onUpdate, so the view returned already carries the
        // click PendingIntent.
        View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(WhiteWidget.class, R.layout.widget_white));
        assertEquals(R.id.widget_root, widget.getId());
        widget.performClick();
        // The launcher intent has to resolve to MainActivity, and the start is recorded on the
        // application.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
