/*
 * Base for home-screen widgets. Subclasses supply only the layout, and each update gives every
 * widget instance that layout, with its root view launching the app.
 */
package massimo.maxaudio.musicplayer.widgets.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import massimo.maxaudio.musicplayer.R;

public abstract class StandardWidget extends AppWidgetProvider {
    abstract int getLayoutRes();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The app's own launcher intent is wrapped once in a PendingIntent with request code 0 and
        // shared by every widget id in this update; FLAG_IMMUTABLE keeps the widget host from
        // changing it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());
            // Each subclass layout must contain widget_root, the view that takes the tap.
            views.setOnClickPendingIntent(R.id.widget_root, open);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
