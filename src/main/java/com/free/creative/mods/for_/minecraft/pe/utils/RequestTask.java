/*
 * Downloads a catalog feed on a background thread and keeps the raw response text in a static
 * field, with an integer resource choosing the feed. The constructor creates one single-thread
 * executor and one Runnable for each instance. execute submits that Runnable, and load runs on the
 * executor thread, setting isStarted while the request is in progress.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.content.Context;
import android.net.Uri;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {
    
    private final Context context;
    private final Runnable longRunningTask;
    private Future longRunningTaskFuture;
    private final ExecutorService threadPoolExecutor;
    /**
     * Static, so every instance writes to the same slot. A failed load leaves the previous text in
     * place, or null if no load has succeeded yet.
     */
    public static String result;
    private boolean isStarted = false;

    public RequestTask(Context context) {
        this.context = context;
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        
        longRunningTask = new Runnable() {

            @Override
            public void run() {
                load();
            }
        };
    }

    /**
     * Call this only after execute, because the Future is null until the first submit.
     */
    public void cancel() {
        longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    public void execute() {
        // The executor has a single worker thread, so a resubmitted task waits until the
        // interrupted load returns.
        if (isStarted) cancel();
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        Uri.Builder builder;
        // Values 1 and 2 pick fixed JSON feeds. Any other value, such as 3, builds the app-wall
        // address and appends type=app and incent=false as query parameters.
        switch (context.getResources().getInteger(R.integer.sub_app)) {
            case 1:
                builder = Uri.parse("http://games.catalog-feed.example/cb2/minecraft.json").buildUpon();
                break;

            case 2:
                builder = Uri.parse("http://games.catalog-feed.example/cb2/gta.json").buildUpon();
                break;

            default:
                builder = Uri.parse("http://wall.catalog-feed.example:1628/appwall").buildUpon();
                builder.appendQueryParameter("type", "app");
                builder.appendQueryParameter("incent", "false");
                break;
        }

        InputStream is = null;
        try {
            is = new URL(builder.build().toString()).openStream();
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Close.safeClose(is);
        }
        // The Future completes as this returns; cancelling it here would cancel the Future of a
        // later execute call instead.
        isStarted = false;
    }
}
