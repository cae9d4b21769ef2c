// Stand-in for the ad SDK's fullscreen ad (the SDK is an ad service and is not served): it only
// keeps the listener that SDKManager reports to.
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

public class Interstitial {

    private static Interstitial current;
    private final AdParameters parameters;
    private InterstitialListener listener;

    private Interstitial(AdParameters parameters) {
        this.parameters = parameters;
    }

    public static Interstitial get(Context context, AdParameters parameters) {
        current = new Interstitial(parameters);
        return current;
    }

    static Interstitial current() {
        return current;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    InterstitialListener getListener() {
        return listener;
    }

    AdParameters getParameters() {
        return parameters;
    }

    public enum ErrorCode {
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd view);

        void onAdLoadFailed(ErrorCode code);

        void onAdClick(InterstitialAd view);

        void onAdReady(InterstitialAd view);

        void onAdReadyFailed(ErrorCode code);

        void onDismiss(InterstitialAd view);
    }
}
