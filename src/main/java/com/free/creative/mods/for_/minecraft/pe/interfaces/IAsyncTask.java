/*
 * Callback pair: a connection hook and delivery of the finished RSSEntry list.
 */
package com.free.creative.mods.for_.minecraft.pe.interfaces;

import com.free.creative.mods.for_.minecraft.pe.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    public void onConnectionInternet();
    public void onLoadFinished(List<RSSEntry> list);
}
