/*
 * Builds ViewPager pages from a list of TabItem rows, choosing the fragment class from each tab's
 * type string. Only list pages receive the listener.
 */
package com.free.creative.mods.for_.minecraft.pe.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.fragmets.ListFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.RssFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.VideoFragment;
import com.free.creative.mods.for_.minecraft.pe.interfaces.FragmentListener;

import java.util.List;

/**
 * One page per tab item, titled by its name; the tab's type picks the page's fragment.
 */
public class ScreenTabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fragmentManager, List<TabItem> tabs, FragmentListener listener) {
        super(fragmentManager);
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem tab = tabs.get(position);
        // The constant-first equals lets a null type fall through. "rss" gives an RssFragment,
        // "video" a VideoFragment, and "grid" or null a ListFragment.
        if ("rss".equals(tab.getType())) {
            return RssFragment.newInstance(tab);
        } else if ("video".equals(tab.getType())) {
            return VideoFragment.newInstance(tab);
        }
        return ListFragment.newInstance(tab, listener);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName().getText();
    }
}
