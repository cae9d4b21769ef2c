/*
 * Callback that opens a screen by id, optionally showing an interstitial ad.
 */
package com.free.creative.mods.for_.minecraft.pe.interfaces;

public interface NavigationListener {
    public void openScreen(String id, boolean showInterstitialAd);
}
