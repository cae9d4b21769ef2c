// Stand-in for the ad SDK's ad sizes (the SDK is an ad service and is not served).
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
