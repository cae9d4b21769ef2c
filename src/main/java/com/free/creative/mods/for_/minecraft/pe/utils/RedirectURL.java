package com.free.creative.mods.for_.minecraft.pe.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resolves a URL by following HTTP redirects by hand on a background thread. The outcome is read
 * later through getResultUrl.
 */
public class RedirectURL {
    private Future longRunningTaskFuture;
    private String resultUrl = null;

    public RedirectURL() {

    }

    /**
     * Starts resolution and returns at once. Until the task ends, resultUrl holds strUrl or the
     * latest Location seen. Each call makes a new single-thread executor, shut down once its task
     * ends, and replaces the stored Future.
     */
    public void exec(final Context context, final String strUrl) {
        final ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();

        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;

                // Seeds the result with the input, so a failed or redirect-free request leaves the
                // original URL as the answer.
                resultUrl = strUrl;

                try {
                    // Create connection
                    URL url = new URL(strUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();

                    // follow redirects by hand until a market:// link or no Location header
                    while (connection != null &&
                            connection.getHeaderField("Location") != null) {
                        // grab the redirected url somewhere
                        final String rightUrl = connection.getHeaderField("Location");
                        resultUrl = rightUrl;
                        connection.disconnect();

                        if (!rightUrl.contains("market://")){
                            // A relative Location is resolved against the address that sent it.
                            url = new URL(url, rightUrl);
                            resultUrl = url.toString();
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setInstanceFollowRedirects(false);
                            connection.connect();
                        }
                        else connection = null;
                    }
                } catch (Exception e) {
                    Log.e("RedirectURL", Log.getStackTraceString(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                ((Activity)context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posted to the UI thread, so the context passed to exec must be an
                        // Activity or the cast fails.
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        // The Future is stored only here, so destroyThread before any exec call would dereference
        // null.
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        // The executor runs this one task, then its thread ends.
        threadPoolExecutor.shutdown();
    }

    public void setResultUrl(String url) {
        this.resultUrl = url;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * Interrupts a running resolution. resultUrl keeps whatever value it had reached.
     */
    public void destroyThread(){
        longRunningTaskFuture.cancel(true);
    }
}
