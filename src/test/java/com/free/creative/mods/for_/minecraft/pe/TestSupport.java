/*
 * Shared test helpers: a polling wait that keeps the Robolectric main looper running, list readers
 * that bind rows straight from a RecyclerView adapter, and a local HTTP server. The server binds
 * to a free loopback port and sets itself as the JVM's HTTP proxy. Plain http requests to any host
 * therefore reach it and are answered by path from a route table that serve and redirect fill.
 * Tests open it before the code under test fetches anything and close it afterwards, which clears
 * the proxy settings again.
 */
package com.free.creative.mods.for_.minecraft.pe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helpers: a local HTTP server that is also the JVM's HTTP proxy, so the app's own addresses
 * reach it, a wait that runs the main looper, and the rows of a screen's list.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all, and runs queued
     * main-thread work each round so background results can post back; the final idle and check
     * fail the test if the condition never held.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Creates and binds a fresh holder for the position instead of reading laid-out children, so
     * it works whether or not the list has been measured; each call yields a new view, and clicks
     * act on that copy's listeners.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every row type must hold a TextView with the itemName id, or the cast or lookup fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.itemName)).getText().toString());
        }
        return names;
    }

    public static final class LocalServer implements Closeable {
        private final HttpServer server;
        /**
         * Each route is a status, the body bytes and an optional Location header value, keyed by
         * request path; the concurrent map lets tests change routes while the server thread reads
         * them.
         */
        private final Map<String, Object[]> routes = new ConcurrentHashMap<>();

        public LocalServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Through a proxy the request line carries the full address, so only its path
                // picks the route; an unknown path gets 404 with no body.
                Object[] route = routes.getOrDefault(exchange.getRequestURI().getPath(), new Object[]{404, new byte[0], null});
                if (route[2] != null) {
                    exchange.getResponseHeaders().add("Location", (String) route[2]);
                }
                byte[] body = (byte[]) route[1];
                // A length of -1 tells HttpServer that no body follows, which covers redirects and
                // the default 404.
                exchange.sendResponseHeaders((Integer) route[0], body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            // Only the http proxy properties are set, so only plain http addresses are sent here.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        public LocalServer serve(String path, int status, String body) {
            return serve(path, status, body.getBytes(StandardCharsets.UTF_8));
        }

        public LocalServer serve(String path, int status, byte[] body) {
            routes.put(path, new Object[]{status, body, null});
            return this;
        }

        public LocalServer redirect(String path, String location) {
            routes.put(path, new Object[]{302, new byte[0], location});
            return this;
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // A delay of 0 stops the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
