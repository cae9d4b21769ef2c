package com.free.creative.mods.for_.minecraft.pe.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.free.creative.mods.for_.minecraft.pe.TestSupport.LocalServer;
import static com.free.creative.mods.for_.minecraft.pe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void fullscreenAdIsReadyAfterPreloadAndShowingPreloadsTheNext() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SDKUtils.preloadFullscreenAd(activity);
        assertFalse(SDKUtils.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(SDKUtils.isReady());

        SDKUtils.showFullscreenAd();
        assertFalse(SDKUtils.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(SDKUtils.isReady());
    }

    @Test
    public void requestTaskStoresTheCatalogOfTheSubApp() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/cb2/minecraft.json", 200, "{\"apps\":[\"castle\"]}");
            new RequestTask(RuntimeEnvironment.getApplication()).execute();
            waitFor(() -> "{\"apps\":[\"castle\"]}".equals(RequestTask.result));
        }
    }

    @Test
    public void redirectsAreFollowedUntilAMarketLink() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.redirect("/start", server.url("/middle"))
                    .redirect("/middle", "market://details?id=com.example.castle")
                    .serve("/plain", 200, "no redirect");
            final RedirectURL redirect = new RedirectURL();
            redirect.exec(Robolectric.setupActivity(Activity.class), server.url("/start"));
            waitFor(() -> "market://details?id=com.example.castle".equals(redirect.getResultUrl()));

            final RedirectURL plain = new RedirectURL();
            plain.exec(Robolectric.setupActivity(Activity.class), server.url("/plain"));
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertEquals(server.url("/plain"), plain.getResultUrl());
        }
    }
}
