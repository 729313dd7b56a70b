// Stand-in for MarqueeView (com.sunfusheng.marqueeview, sfsheng0322/MarqueeView), which no registry serves.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** A ViewFlipper that layouts can name; the app only places it. */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
