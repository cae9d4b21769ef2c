// Stand-in for the ad SDK's close helper (the SDK is an ad service and is not served).
package com.inappertising.ads.utils;

import java.io.Closeable;
import java.io.IOException;

public class Close {

    /**
     * Closes the stream when there is one, ignoring a failure to close.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
