/*
 * Robolectric tests for three background helpers. One is SDKUtils' fullscreen ad readiness across
 * preload and show. Another is RequestTask, which downloads a catalog into its static result, also
 * when execute is called again while a download is running. The third is RedirectURL, which
 * follows HTTP redirects until a market link. Network calls go to TestSupport's LocalServer, and
 * waitFor is given each condition that must come to hold.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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
        // The ad load is posted to the main looper, so nothing is ready until the looper is idled.
        assertFalse(SDKUtils.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(SDKUtils.isReady());

        // Showing reports the ad dismissed, which clears readiness and starts a new preload that
        // is ready after the next idle.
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
            // RequestTask.result must come to hold the exact body served for the sub-app catalog
            // path.
            waitFor(() -> "{\"apps\":[\"castle\"]}".equals(RequestTask.result));
        }
    }

    /**
     * The first download is held open by a bare proxy socket while execute is called again; the
     * LocalServer only sets the proxy host and clears the proxy settings at the end.
     */
    @Test
    public void requestTaskRunAgainDuringALoadStillDownloadsAfresh() throws Exception {
        // Port 0 picks a free port on loopback, and http.proxyPort sends the task's requests to
        // this socket.
        try (LocalServer server = new LocalServer();
             ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            // Each accept gives up after 5 seconds instead of hanging the test.
            proxy.setSoTimeout(5000);
            RequestTask task = new RequestTask(RuntimeEnvironment.getApplication());
            task.execute();
            // The first request is accepted but not answered, so that download is still running
            // when execute is called again.
            Socket running = proxy.accept();
            task.execute();
            answer(running, "first");
            answer(proxy.accept(), "second");
            // The second request is answered last, so the result must end as "second", showing the
            // rerun downloaded afresh.
            waitFor(() -> "second".equals(RequestTask.result));
        }
    }

    private static void answer(Socket socket, String body) throws IOException {
        try (Socket client = socket) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
            // Reads request lines up to the blank line that ends the headers before replying.
            while (!request.readLine().isEmpty()) {
            }
            // Content-Length uses the character count, which equals the byte count for these ASCII
            // bodies; closing the socket ends the reply.
            client.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes());
        }
    }

    @Test
    public void redirectsAreFollowedUntilAMarketLink() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Two hops, /start to /middle to a market link, which ends the chain without being
            // fetched.
            server.redirect("/start", server.url("/middle"))
                    .redirect("/middle", "market://details?id=com.example.castle")
                    .serve("/plain", 200, "no redirect");
            final RedirectURL redirect = new RedirectURL();
            redirect.exec(Robolectric.setupActivity(Activity.class), server.url("/start"));
            waitFor(() -> "market://details?id=com.example.castle".equals(redirect.getResultUrl()));

            final RedirectURL plain = new RedirectURL();
            plain.exec(Robolectric.setupActivity(Activity.class), server.url("/plain"));
            // The sleep gives the background request time to finish, and idling then runs anything
            // it posted back to the main thread; a URL with no redirect stays as the result.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertEquals(server.url("/plain"), plain.getResultUrl());
        }
    }
}
