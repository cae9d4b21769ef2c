/*
 * Builds string maps of identifiers read from the app's string resources, for analytics and ad
 * requests. The ad variant takes the base map and adds a placement key. The app-wall variant
 * builds the same five entries itself and adds a request type.
 */
package com.free.creative.mods.for_.minecraft.pe.analytics;

import android.content.Context;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Starts from the five-entry base map and adds the placement key from the ad parameters, so
     * the result has six keys.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> params = constructParams(context);
        params.put("placement", adParams.getPlacementKey());
        return params;
    }

    /**
     * Each call returns a new map, so callers may add keys without changing the map another caller
     * holds.
     */
    public static Map<String, String> constructParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", context.getString(R.string.aff_id));
        params.put("pub", context.getString(R.string.user_id));
        params.put("app", context.getString(R.string.app_key));
        params.put("market", context.getString(R.string.market));
        params.put("created_date", context.getString(R.string.created_date));
        return params;
    }

    /**
     * Repeats the base entries instead of calling constructParams, so a key added there must also
     * be added here to keep the two maps alike.
     */
    public static Map<String, String> constructParamsAppWall(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", context.getString(R.string.aff_id));
        params.put("pub", context.getString(R.string.user_id));
        params.put("app", context.getString(R.string.app_key));
        params.put("market", context.getString(R.string.market));
        params.put("created_date", context.getString(R.string.created_date));
        params.put("request_type", "appwall");
        return params;
    }

}
