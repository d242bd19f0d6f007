/*
 * Simulated OS update screen. While the logo blinks, a background task raises a progress value
 * from 0 to 100 in steps of 2 every 500 ms and posts each value to the progress bar on the main
 * thread. When the loop ends, onPostExecute requests the interstitial; closing it or a failed load
 * opens FinishUpdateActivity. The isResume flag, true only between onResume and onPause, keeps the
 * ad from showing while the screen is not in front, and onDestroy cancels the task so the loop
 * stops.
 */
package com.ixbeto.updateforandroidos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class OSUpdateActivity extends BaseActivity {
    ImageView imgBack;
    AppCompatImageView imgLogo;
    AdView mAdView;
    private RoundCornerProgressBar progressTwo;
    /**
     * Written by the background loop and read by the posted runnables on the main thread; the back
     * paths reset it to 0.
     */
    private int mProgressStatus;
    /**
     * Created with the activity on the main thread, so posted runnables run there, where views may
     * be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the latest runnable posted by the loop, because each iteration replaces it.
     */
    private Runnable myRunnable;
    private boolean isResume = false;
    private InterstitialAd mInterstitialAd;
    private AsyncTask<Void, Void, Void> progressTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_update);
        changeStatusBarColor("#D50000");
        setViews();

    }

    private void setViews() {
        progressTwo = findViewById(R.id.progress_two);
        imgBack = findViewById(R.id.img_back);
        imgLogo = findViewById(R.id.img_logo);
        mAdView = findViewById(R.id.adView);
        // Together these settings make the logo fade out and back in endlessly, one second each
        // way.
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(1000); // duration - one second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(Animation.REVERSE);
        imgLogo.startAnimation(animation);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the counter and drops the latest pending bar update before closing; the
                // task itself is cancelled later, in onDestroy.
                mProgressStatus = 0;
                mHandler.removeCallbacks(myRunnable);
                finish();
            }
        });
        // setAds must run before startProgress, because onPostExecute calls requestNewInterstitial
        // on mInterstitialAd.
        setAds();
        startProgress();

    }

    public void startProgress() {
        mProgressStatus = 0;
        progressTwo.setProgress(mProgressStatus);
        // Start the lengthy operation in a background thread
        progressTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Worked numbers: 100 / 2 = 50 steps of 500 ms each, about 25 s in total. The
                // counter ends at exactly 100 because 100 is a multiple of 2.
                while (mProgressStatus < 100 && !isCancelled()) {
                    // Update the progress status
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // Interruption comes from cancel in onDestroy. The loop then ends.
                        e.printStackTrace();
                    }
                    mProgressStatus += 2;

                    // Update the progress bar
                    myRunnable = new Runnable() {
                        public void run() {
                            progressTwo.setProgress(mProgressStatus);
                        }
                    };
                    mHandler.post(myRunnable);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // AsyncTask calls this only when the task was not cancelled, so after onDestroy
                // cancels it no ad is requested.
                super.onPostExecute(aVoid);
                // Runs on the main thread once the loop ends. An ad that loads while paused
                // shows in onResume.
                requestNewInterstitial();
            }
        }.execute();
    }
    private void setAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(OSUpdateActivity.this);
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
                // A failed load follows the same path as onAdClosed, so the flow reaches the
                // finish screen even without an ad. This activity is not finished and stays
                // beneath it.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FinishUpdateActivity.class);
                startActivity(intent);
                // By the time an ad requested from onPostExecute reports back, the progress loop
                // has already ended; these lines only reset the counter and drop the last queued
                // update.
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
                intent.setClass(getApplicationContext(), FinishUpdateActivity.class);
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
        // Shows an ad that finished loading while isResume was false, when onAdLoaded skipped it.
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
        // cancel(true) marks the task cancelled and interrupts the sleep. The loop then exits and
        // onPostExecute is skipped.
        progressTask.cancel(true);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the counter reset and callback
        // removal drop the pending bar update.
        super.onBackPressed();
        mProgressStatus = 0;
        mHandler.removeCallbacks(myRunnable);
        finish();

    }
}
