// Stand-in for the Facebook Audience Network SDK class of this name (an ad service, not rebuilt here): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class NativeAdScrollView extends LinearLayout {
    /**
     * Ignores the manager and type and shows nothing, unlike the SDK view.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
