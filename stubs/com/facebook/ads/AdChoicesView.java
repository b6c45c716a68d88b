// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's "AdChoices" link, here a plain label that leads nowhere. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
