// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** A native ad whose texts are placeholders made from its placement id and its number. */
public class NativeAd {
    private final String placementId;
    private final int number;

    NativeAd(String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    public String getAdvertiserName() {
        return "Advertiser " + number;
    }

    public String getAdBodyText() {
        return "Ad " + number + " of " + placementId;
    }

    public String getAdSocialContext() {
        return placementId;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open ad " + number;
    }

    public boolean hasCallToAction() {
        return true;
    }

    /** With no ad server there is nothing to report clicks or views to. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
