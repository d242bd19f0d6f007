/*
 * First stage of the simulated update. An arc indicator counts from 0 to 100 in steps of 1 every
 * 1500 ms on a background task, and each value is posted to the main thread for display. When the
 * count completes, the interstitial is requested; closing it or a failed load opens
 * UpdateAvailableActivity. It follows the same structure as the OS update screen, with a slower,
 * finer count and an extra ad on back press.
 */
package com.ixbeto.updateforandroidos;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SystemUpdateActivity extends BaseActivity {
    ArcProgress arcProgress;
    Context context;
    ImageView imgBack;
    AdView mAdView;

    /**
     * Created with the activity on the main thread, so arcProgress is only touched from there.
     */
    private Handler mHandler = new Handler();
    private int mProgressStatus;
    Runnable myRunnable;
    /**
     * True only between onResume and onPause; onAdLoaded shows the ad only while it is set.
     */
    private boolean isResume = false;
    private InterstitialAd mInterstitialAd;
    private AsyncTask<Void, Void, Void> progressTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_update);
        changeStatusBarColor("#D50000");
        setView();
    }

    private void setView() {
        arcProgress = findViewById(R.id.arc_progress);
        imgBack = findViewById(R.id.img_back);
        mAdView = findViewById(R.id.adView);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressStatus = 0;
                mHandler.removeCallbacks(myRunnable);
                finish();
            }
        });
        // setAds runs before startProgress so mInterstitialAd exists when onPostExecute calls
        // requestNewInterstitial.
        setAds();
        startProgress();

    }

    public void startProgress() {
        mProgressStatus = 0;
        arcProgress.setProgress(mProgressStatus);
        // Start the lengthy operation in a background thread
        progressTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Worked numbers: 100 steps of 1500 ms each, about 150 s before the count reaches
                // 100 and the loop exits.
                while (mProgressStatus < 100 && !isCancelled()) {
                    // Update the progress status
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        // Interruption comes from cancel in onDestroy. The loop then ends.
                        e.printStackTrace();
                    }
                    mProgressStatus += 1;

                    // Update the progress bar
                    myRunnable = new Runnable() {
                        public void run() {
                            arcProgress.setProgress(mProgressStatus);
                        }
                    };
                    mHandler.post(myRunnable);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Skipped by AsyncTask when the task was cancelled, so leaving through onDestroy
                // requests no ad.
                super.onPostExecute(aVoid);
                requestNewInterstitial();
            }
        }.execute();
    }


    private void setAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(SystemUpdateActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded() && isResume) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load navigates the same way as onAdClosed, so the flow continues to the
                // update-available screen even without an ad.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UpdateAvailableActivity.class);
                startActivity(intent);
                mProgressStatus = 0;
                mHandler.removeCallbacks(myRunnable);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UpdateAvailableActivity.class);
                startActivity(intent);
                mProgressStatus = 0;
                mHandler.removeCallbacks(myRunnable);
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
        // Shows an ad that loaded while paused, when onAdLoaded skipped it because isResume was
        // false.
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
        // Interrupts the sleep and marks the task cancelled, so the loop stops and onPostExecute
        // is skipped.
        progressTask.cancel(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed and finish both end this screen. Afterwards a separate one-off
        // interstitial is loaded, and its own listener shows it on load, without the isResume
        // check used by the main ad.
        super.onBackPressed();
        finish();
        mProgressStatus = 0;
        mHandler.removeCallbacks(myRunnable);
        InterstitialAd backInterstitialAd;
        backInterstitialAd = new InterstitialAd(SystemUpdateActivity.this);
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
