/*
 * Wraps one private preferences file holding a sound ID string and two JSON objects. Each JSON
 * object maps package names to booleans: one for regular installs, one for promo installs. Setters
 * rewrite the whole JSON object after reading it back through the matching getter, and
 * AppInstallingReceiver reads and clears these flags. A SharedPrefs instance must be constructed
 * before any method is called, since that assigns the preferences handle.
 */
package com.free.creative.mods.for_.minecraft.pe.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Помощник для работы с sharedPreferences
 * */
public class SharedPrefs {
    // Var

    private static final String APP_SHARED_PREFS = SharedPrefs.class.getSimpleName();
    /**
     * Static and reassigned by every constructor call, so all instances share whichever handle was
     * created last.
     */
    static SharedPreferences sPref;

    private static final String MUSIC_NAME = "MUSIC_NAME";

    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";

    public SharedPrefs(Context context){
        sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Set ID of sound
     * */
    public void setSoundID( String ID){
        SharedPreferences.Editor e = sPref.edit();
        e.putString(MUSIC_NAME, ID);
        // commit writes synchronously, unlike the package setters, which use apply.
        e.commit();
    }

    /**
     * Get ID of sound
     * */
    public String getSoundID(){
        return sPref.getString(MUSIC_NAME,"");
    }

    /**
     * Set packages
     * */
    public void setPackages4Install( String packageName, boolean isInstalling){

        try {
            // Read-modify-write: starting from the default "{}", setPackages4Install("a.b", true)
            // stores {"a.b":true}. A second put for the same name overwrites it. If the stored
            // text fails to parse, the exception is swallowed and nothing is saved.
            final JSONObject packages = new JSONObject(getPackages4Install());

            packages.put(packageName, isInstalling);

            SharedPreferences.Editor e = sPref.edit();
            e.putString(PACKAGES, packages.toString());
            e.apply();
        } catch (Exception ignored){}
    }

    /**
     * Get installing pakages
     * */
    public String getPackages4Install(){
        // Returns "{}" when nothing is stored, so callers can always build a JSONObject from it.
        return sPref.getString(PACKAGES,"{}");
    }


    /**
     * Set packages
     * */
    public void setPackages4InstallPromo( String packageName, boolean isInstalling){

        try {
            // Same read-modify-write as the regular list, but under the promo key.
            final JSONObject packages = new JSONObject(getPackages4InstallPromo());

            packages.put(packageName, isInstalling);

            SharedPreferences.Editor e = sPref.edit();
            e.putString(PACKAGES_PROMO, packages.toString());
            e.apply();
        } catch (Exception ignored){}
    }

    /**
     * Get installing pakages
     * */
    public String getPackages4InstallPromo(){
        return sPref.getString(PACKAGES_PROMO,"{}");
    }
}
