/*
 * Subclasses StandardWidget, overriding only getLayoutRes to return the widget_white layout
 * resource.
 */
package massimo.maxaudio.musicplayer.widgets.desktop;

import massimo.maxaudio.musicplayer.R;

public class WhiteWidget extends StandardWidget {
    @Override
    int getLayoutRes() {
        return R.layout.widget_white;
    }
}
