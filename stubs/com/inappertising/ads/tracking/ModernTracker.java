// Stand-in for the ad SDK's event tracker (the SDK is an ad service and is not served): each
// event is logged with its parameters under the tag ModernTracker.
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ModernTracker {

    private static final ModernTracker INSTANCE = new ModernTracker();

    public static ModernTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(TrackEvent event, Map<String, String> params) {
        sendEvent(event.name(), params);
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.i("ModernTracker", event + " " + new TreeMap<String, String>(params));
    }

    public enum TrackEvent {
        INSTALL
    }
}
