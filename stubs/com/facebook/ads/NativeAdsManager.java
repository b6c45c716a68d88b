// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the requested number of placeholder ads with no network and hands them out in turn. As a
 * network answer would, onAdsLoaded comes on the main thread a moment after loadAds has returned.
 */
public class NativeAdsManager {
    private static final long LOAD_DELAY_MS = 500;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= count; i++) {
                    ads.add(new NativeAd(placementId, i));
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    /** Null while nothing is loaded; then each ad in turn, starting again after the last. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }
}
