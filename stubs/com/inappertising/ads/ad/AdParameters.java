// Stand-in for the ad SDK's ad parameters (the SDK is an ad service and is not served).
package com.inappertising.ads.ad;

import java.util.Map;

public class AdParameters {

    private final Map<String, String> values;

    AdParameters(Map<String, String> values) {
        this.values = values;
    }

    public String getPlacementKey() {
        return values.get("placement");
    }
}
