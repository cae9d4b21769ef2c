/*
 * Keeps one interstitial ad preloaded through a static loader that uses the last context passed to
 * preloadFullscreenAd. Preloading clears the ready flag, registers the loader as listener and asks
 * SDKManager to preload. onAdReady sets the flag, and showFullscreenAd shows the ad only when the
 * flag is set, then starts the next preload at once.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {
    private static Context mContext;
    private static FullscreenLoader loader = new FullscreenLoader();

    public static void preloadFullscreenAd(Context context) {
        // This context must be an Activity, because the loader casts it to one for both preload
        // and show.
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }

    private static class FullscreenLoader implements Interstitial.InterstitialListener {
        /**
         * Static, so the flag is shared by every loader instance. It is true only between
         * onAdReady and the next preload.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;

            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext))
                    .setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                preloadFullscreenAd();
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd view) {

        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode code) {

        }

        @Override
        public void onAdClick(InterstitialAd view) {

        }

        @Override
        public void onAdReady(InterstitialAd view) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode code) {
            // retry the preload after 30 seconds
            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };
            // new Handler() binds to the Looper of the thread running this callback, so that
            // thread needs one. The 30000 ms retry is scheduled again after every failure.
            new Handler().postDelayed(runnable, 30000L);
        }

        @Override
        public void onDismiss(InterstitialAd view) {

        }
    }
}
