/*
 * Reacts to package install broadcasts by checking whether the new package was marked in
 * SharedPrefs as an awaited install, in the regular list or the promo list. For each list that
 * marks it true, the flag is reset to false and an install event is sent through ModernTracker.
 * The two lists are handled independently, so one package can produce both events.
 */
package com.free.creative.mods.for_.minecraft.pe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.creative.mods.for_.minecraft.pe.analytics.AnalyticsHelper;
import com.free.creative.mods.for_.minecraft.pe.sharedpreferences.SharedPrefs;
import com.inappertising.ads.tracking.ModernTracker;

import org.json.JSONObject;

/**
 * Отслеживаем установку приложений
 * */
public class AppInstallingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other broadcast action is ignored, so no preferences are read.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {

            final SharedPrefs sharedPrefs = new SharedPrefs(context);

            try {
                // The data string has the form "package:com.example.app", so splitting on ":" and
                // taking index 1 gives "com.example.app".
                final String packageName = intent.getDataString().split(":", -1)[1]; // Получаем название пакета

                final JSONObject packages = new JSONObject(sharedPrefs.getPackages4Install());

                // getBoolean throws if the package is not a key in the stored JSON. The catch then
                // swallows it and no event is sent. Resetting the flag first means a repeat
                // broadcast for the same package is not tracked again.
                if (packages.getBoolean(packageName)) {
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ignored){}

            // A separate try block, so a failure in the regular list still lets the promo list be
            // checked.
            try {
                final String packageName = intent.getDataString().split(":", -1)[1]; // Получаем название пакета

                final JSONObject packages = new JSONObject(sharedPrefs.getPackages4InstallPromo());

                if (packages.getBoolean(packageName)) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ignored){}
        }
    }
}
