/*
 * Fetches and parses an RSS feed off the UI thread, then reports to an IAsyncTask listener on the
 * UI thread. doInBackground stores any exception in a field, and onPostExecute reads that field to
 * choose which callback to call.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.free.creative.mods.for_.minecraft.pe.interfaces.IAsyncTask;
import com.free.creative.mods.for_.minecraft.pe.models.rss.RSSEntry;

import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private Exception exception = null;

    private String urlStr;

    private URL url;
    private RSSParser parser;

    private IAsyncTask asyncTask;

    private Context context;

    public RssAsyncTask() {
    }

    public RssAsyncTask(String urlStr, IAsyncTask asyncTask, Context context) {
        this.urlStr = urlStr;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        List<RSSEntry> rssEntryList = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            rssEntryList = parser.parse(new InputSource(url.openStream()));
            
        } catch (Exception e) {
            // Every failure lands here and leaves the list null, whether it comes from a malformed
            // URL, a network error or a parse error.
            exception = e;
        }
        return rssEntryList;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> rssEntryList) {

        // A recorded exception sends the listener to onConnectionInternet instead of
        // onLoadFinished.
        if (exception == null)
            asyncTask.onLoadFinished(rssEntryList);
        else 
            asyncTask.onConnectionInternet();
    }
}
