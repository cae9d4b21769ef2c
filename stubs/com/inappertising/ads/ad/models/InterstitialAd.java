// Stand-in for the ad SDK's fullscreen ad model (the SDK is an ad service and is not served): an
// ad that carries only the parameters it was loaded with.
package com.inappertising.ads.ad.models;

import com.inappertising.ads.ad.AdParameters;

public class InterstitialAd {

    private final AdParameters parameters;

    public InterstitialAd(AdParameters parameters) {
        this.parameters = parameters;
    }

    public AdParameters getParameters() {
        return parameters;
    }
}
