// Stand-in for the ad SDK's manager (the SDK is an ad service and is not served): preloading
// reports a ready stand-in ad to the current Interstitial's listener, on the main thread as an
// ad load would; showing reports that ad dismissed.
package com.inappertising.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKManager {

    private static final SDKManager INSTANCE = new SDKManager();
    private InterstitialAd ad;

    public static SDKManager get() {
        return INSTANCE;
    }

    public void preloadFullscreenAd(Activity activity) {
        final Interstitial interstitial = Interstitial.current();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = new InterstitialAd(interstitial.getParameters());
                interstitial.getListener().onAdLoaded(ad);
                interstitial.getListener().onAdReady(ad);
            }
        });
    }

    public void showFullscreenAd(Activity activity) {
        Log.i("SDKManager", "fullscreen ad shown: " + ad.getParameters().getPlacementKey());
        Interstitial.current().getListener().onDismiss(ad);
    }
}
