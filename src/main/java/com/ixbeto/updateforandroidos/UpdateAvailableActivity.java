/*
 * Hub screen reached after the system scan. The settings and apps rows open the device-information
 * and app-management screens of system Settings. The update-OS row and the update button both
 * request the shared interstitial. Whether that ad is closed or fails to load, OSUpdateActivity
 * starts, so the next stage is reached either way. As on the other screens, isResume defers
 * showing an ad until the activity is in front, and back presses load a separate one-off ad.
 */
package com.ixbeto.updateforandroidos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class UpdateAvailableActivity extends BaseActivity {
    ImageView imgBack;
    LinearLayout llSettings, llUpdateOS, llUpdateApps;
    AppCompatButton btnTapUpdate;
    /**
     * True between onResume and onPause; onAdLoaded consults it before showing.
     */
    private boolean isResume = false;
    AdView mAdView;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apdate_available);
        changeStatusBarColor("#D50000");
        setViews();
    }

    private void setViews() {
        imgBack = findViewById(R.id.img_back);
        llSettings = findViewById(R.id.ll_settings);
        llUpdateOS = findViewById(R.id.ll_update_os);
        llUpdateApps = findViewById(R.id.ll_update_apps);
        btnTapUpdate = findViewById(R.id.btn_update);
        mAdView = findViewById(R.id.adView);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and reaches neither the back ad in onBackPressed nor the
                // shared interstitial.
                finish();
            }
        });
        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Standard Settings action for the device information screen; it leaves this app's
                // flow without any ad.
                Intent i = new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS);
                startActivity(i);
            }
        });
        llUpdateApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
        });
        llUpdateOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both update entries share this path, so each tap starts a new load on the same
                // ad object.
                requestNewInterstitial();
            }
        });
        btnTapUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewInterstitial();
            }
        });
        // Still inside onCreate, so mInterstitialAd is set before any click can reach
        // requestNewInterstitial.
        setAds();
    }

    @Override
    public void onBackPressed() {
        // The back ad is loaded, then super.onBackPressed closes this screen at once. The listener
        // shows the ad whenever the load completes, with no isResume check.
        InterstitialAd backInterstitialAd;
        backInterstitialAd = new InterstitialAd(UpdateAvailableActivity.this);
        backInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequestInter = new AdRequest.Builder().build();

        backInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                backInterstitialAd.show();
            }
        });
        backInterstitialAd.loadAd(adRequestInter);
        super.onBackPressed();
    }

    private void setAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(UpdateAvailableActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // An ad loaded while paused shows in onResume.
                if (mInterstitialAd.isLoaded() && isResume) {
                    mInterstitialAd.show();
                }
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load goes to the same next screen as onAdClosed. This activity is not
                // finished, so it stays beneath OSUpdateActivity.
                startActivity(new Intent(UpdateAvailableActivity.this, OSUpdateActivity.class));
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                startActivity(new Intent(UpdateAvailableActivity.this, OSUpdateActivity.class));
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG_RESUME", "onResume");
        isResume = true;
        // Shows an ad whose load completed while paused, when onAdLoaded skipped it.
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

}
