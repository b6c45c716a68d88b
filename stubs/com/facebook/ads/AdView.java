// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A banner: a plain grey view as wide as its container and of the size's height, with no ad in it. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        int height = Math.round(size.getHeight() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
