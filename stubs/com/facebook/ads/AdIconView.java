// Stand-in for the ad SDK's class of the same name: no ad server is reached here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Where a native ad's icon goes; a layout holds it. The stand-in shows a plain grey box. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
