// Stand-in for the Facebook Audience Network SDK class of this name (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success on the main looper and never calls onAdError, unlike the SDK.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdsLoaded());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
