/*
 * Final screen of the update flow. Both the back icon and the finish button request the shared
 * interstitial. Whichever way that request ends, ad closed or failed to load, the listener
 * restarts MainActivity in a fresh task and finishes this activity. Showing follows the lifecycle:
 * the listener shows a loaded ad only while isResume is true, and onResume shows one that loaded
 * while paused. Back presses take a separate path through a one-off interstitial.
 */
package com.ixbeto.updateforandroidos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FinishUpdateActivity extends BaseActivity {
    ImageView imgBack;
    AppCompatButton btnFinish;
    AdView mAdView;
    /**
     * Single interstitial built in setAds during onCreate; onResume uses it directly, so it must
     * exist before the first resume, which onCreate ensures.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * True only between onResume and onPause. Gates showing the interstitial so an ad that
     * finishes loading in the background is not shown until onResume.
     */
    private boolean isResume = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_update);
        changeStatusBarColor("#D50000");
        setViews();
    }

    /**
     * Binds the views, then calls setAds so mInterstitialAd exists before either click listener
     * can reach requestNewInterstitial.
     */
    private void setViews() {
        imgBack=findViewById(R.id.img_back);
        btnFinish=findViewById(R.id.btn_finish);
        mAdView = findViewById(R.id.adView);
        setAds();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewInterstitial();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewInterstitial();
            }
        });
    }

    private void setAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(FinishUpdateActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the ad loads while paused it shows in onResume.
                if (mInterstitialAd.isLoaded() && isResume) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load takes the same navigation as onAdClosed, so a missing ad never
                // leaves the user stuck on this screen.
                Intent intent = new Intent(FinishUpdateActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task before MainActivity starts, so
                // the earlier update screens are gone from the back stack afterwards.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(FinishUpdateActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call starts a new load on the shared ad. The listener in setAds then decides whether it
     * shows now or waits for onResume, and navigates once it closes or fails.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG_RESUME", "onResume");
        isResume = true;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG_PAUSE", "onPause");
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG_STOP", "onStop");
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG_DESTROY", "onDestroy");
        isResume = false;
    }

    /**
     * Back does not leave this screen because super is not called. Each press builds a separate
     * interstitial whose listener shows it as soon as it loads, with no isResume check and no
     * close or failure handling, so no navigation follows.
     */
    @Override
    public void onBackPressed() {
        InterstitialAd backInterstitialAd;
        backInterstitialAd = new InterstitialAd(FinishUpdateActivity.this);
        backInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequestInter = new AdRequest.Builder().build();

        backInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                backInterstitialAd.show();
            }
        });
        backInterstitialAd.loadAd(adRequestInter);
    }
}
