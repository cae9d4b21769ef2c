/*
 * Backs a ListView with a replaceable list of parsed feed entries, inflating rss_list_item only
 * when no recycled row is offered. Item ids are simply positions.
 */
package com.free.creative.mods.for_.minecraft.pe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of feed entries: the title over the publication date.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> entries;
    private final Context context;

    public RssListAdapter(List<RSSEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Only swaps the reference. Rows already drawn keep the old entries until notifyDataSetChanged
     * is called on the adapter.
     */
    public void setRessList(List<RSSEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RSSEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entries have no stable key, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Both text views are overwritten on every call,
        // so nothing from the earlier entry remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rss_list_item, parent, false);
        RSSEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.rssTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.rssDate)).setText(entry.getPubDate());
        return view;
    }
}
