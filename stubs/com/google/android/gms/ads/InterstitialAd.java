// Stand-in for the ads SDK's interstitial (com.google.android.gms.ads.InterstitialAd): there is
// no ad service here, so every load ends as a load with no fill does, later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
    private final Handler handler;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Never true: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as the real one does when no ad has loaded. */
    public void show() {
    }
}
