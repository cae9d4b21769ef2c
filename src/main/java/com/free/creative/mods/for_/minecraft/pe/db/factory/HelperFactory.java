package com.free.creative.mods.for_.minecraft.pe.db.factory;

import android.content.Context;

import com.free.creative.mods.for_.minecraft.pe.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the one database helper of the app: the Application sets it on create and releases it on
 * terminate.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    /**
     * Null before setHelper and after releaseHelper.
     */
    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    /**
     * OpenHelperManager counts its getHelper calls, so each setHelper call needs one releaseHelper
     * before the database closes.
     */
    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
    }
}
