/*
 * Builds ad request parameters for the ad SDK from the app's string resources. The banner and
 * fullscreen variants set identical app key, affiliate, publisher, market, date, scaling and size
 * values. They differ only in the placement key. A new AdParameters object is built on each call.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.content.Context;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

/**
 * Различные утилиты
 * */
public class DeviceUtils {


    /**
     * Получить настройки Inapertising
     * */
    public static AdParameters getAdParams (Context context){

        // Each identifier is read from resources at call time, so the context must be able to
        // resolve R.string values. The banner placement uses the key "r_game".
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }

    /**
     * Получить настройки Inapertising Fullscreen
     * */
    public static AdParameters getAdFullscreenParams (Context context){

        // Differs from getAdParams only in the placement key "ir_game". The size is still
        // AdSize.SMART_BANNER.
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }
}
