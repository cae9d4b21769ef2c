// Stand-in for the ad SDK's parameter builder (the SDK is an ad service and is not served).
package com.inappertising.ads.ad;

import java.util.HashMap;
import java.util.Map;

public class AdParametersBuilder {

    private final Map<String, String> values = new HashMap<String, String>();

    private AdParametersBuilder put(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public AdParametersBuilder setAppKey(String appKey) {
        return put("app", appKey);
    }

    public AdParametersBuilder setAffId(String affId) {
        return put("aff", affId);
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        return put("placement", placementKey);
    }

    public AdParametersBuilder setPublisherId(String publisherId) {
        return put("pub", publisherId);
    }

    public AdParametersBuilder setMarket(String market) {
        return put("market", market);
    }

    public AdParametersBuilder setCreatedDate(String createdDate) {
        return put("created_date", createdDate);
    }

    public AdParametersBuilder setScaleToFit(boolean scaleToFit) {
        return put("scale_to_fit", scaleToFit);
    }

    public AdParametersBuilder setSize(AdSize size) {
        return put("size", size);
    }

    public AdParameters build() {
        return new AdParameters(new HashMap<String, String>(values));
    }
}
