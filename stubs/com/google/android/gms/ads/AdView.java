// Stand-in for the ads SDK's banner (com.google.android.gms.ads.AdView): no ad service is
// reached here, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows no ad: there is no ad service to fill the banner. */
    public void loadAd(AdRequest adRequest) {
    }
}
