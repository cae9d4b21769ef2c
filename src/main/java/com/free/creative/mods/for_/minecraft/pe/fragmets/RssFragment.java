/*
 * Loads an RSS feed in the background and shows its entries in a pull-to-refresh list, opening a
 * tapped entry's link in an external viewer. The feed URL is given directly or read from a tab's
 * value each time a load starts, and a tab-based instance also applies the tab's background. Each
 * load goes through parseFeed, which runs RssAsyncTask with this fragment as its IAsyncTask
 * callback. onLoadFinished fills the adapter, while onConnectionInternet and the offline checks
 * show a message that retries the load when tapped. The list, progress bar and message are toggled
 * so that a load shows the progress bar and its end shows either the list or the message.
 */
package com.free.creative.mods.for_.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.adapters.RssListAdapter;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.interfaces.IAsyncTask;
import com.free.creative.mods.for_.minecraft.pe.models.rss.RSSEntry;
import com.free.creative.mods.for_.minecraft.pe.utils.RSSParser;
import com.free.creative.mods.for_.minecraft.pe.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {

	private static final String TAG_TAB_ID = "tabId";
	private List<RSSEntry> result = new ArrayList<RSSEntry>();
	private ListView listView;
	private RssListAdapter arrayAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView message;
	private ProgressBar progress;
	/**
	 * Set for tab-based instances; its value replaces url whenever a load starts.
	 */
	private TabItem tab;
	private String url;

	/**
	 * Shared by every instance; each newInstance call replaces it.
	 */
	private static RSSParser parser;


	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Only a tab ID is saved; a URL-based instance keeps its url through retention instead.
		if (tab != null) {
			bundle.putString(TAG_TAB_ID, tab.getIdTabItem());
		}
	}

	public RssFragment() {

	}

	@SuppressLint("ValidFragment")
	public RssFragment(TabItem tab) {
		this.tab = tab;
	}

	@SuppressLint("ValidFragment")
	public RssFragment(String url) {
		this.url = url;
	}

	public static RssFragment newInstance(TabItem tab) {
		RssFragment rssFragment = new RssFragment(tab);
		try {
			parser = new RSSParser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rssFragment;
	}

	public static RssFragment newInstance(String url) {
		RssFragment rssFragment = new RssFragment(url);
		try {
			parser = new RSSParser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rssFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// URL-based instances are retained so url survives configuration changes; tab-based ones
		// are rebuilt from the saved tab ID.
		if (tab == null) {
			setRetainInstance(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Restores the tab only when this instance has none, as after recreation of a tab-based
		// fragment.
		if (savedInstanceState != null && tab == null) {
			String tabID = savedInstanceState.getString(TAG_TAB_ID);
			try {
				tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		View view = inflater.inflate(R.layout.rss_refresh_layout, null);
		message = (TextView) view.findViewById(R.id.Message);
		// Tapping the message retries only when a network is available; otherwise the tap does
		// nothing.
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isOnline(getActivity())) {
					message.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					mSwipeRefreshLayout.setVisibility(View.GONE);
					try {
						parseFeed();
					} catch (Exception e) {
						Log.e("RSSimple", "Exception: " + e.getMessage());
					}
				}
			}
		});
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorScheme(R.color.blue, R.color.green, R.color.yellow, R.color.red);
		progress = (ProgressBar) view.findViewById(R.id.progressBar);
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				String url = ((RSSEntry) parent.getItemAtPosition(position)).getLink();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
		// Starts empty; onLoadFinished swaps in the loaded entries.
		arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(),
				getActivity());
		listView.setAdapter(arrayAdapter);
		// Offline at creation shows only the message; online starts the first load with the
		// progress bar left visible.
		if (!isOnline(getActivity())) {
			mSwipeRefreshLayout.setVisibility(View.GONE);
			message.setVisibility(View.VISIBLE);
			view.findViewById(R.id.progressBar).setVisibility(View.GONE);
		} else {
			try {
				parseFeed();
			} catch (Exception e) {
				Log.e("RSSimple", "Exception: " + e.getMessage());
			}
		}
		if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
			if (tab.getTypeBg().equals("image")) {
				if (!TextUtils.isEmpty(tab.getValueBg())) {
					view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
				}
			} else if (tab.getTypeBg().equals("color")) {
				if (!TextUtils.isEmpty(tab.getValueBg())) {
					view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
				}
			}
		}
		return view;
	}

	private int getBackgroundID(String name) {
		return getActivity().getResources().getIdentifier(name, "mipmap",
				getActivity().getPackageName());
	}

	/**
	 * Re-reads the tab value on each call, so a tab-based feed always uses the tab's current URL.
	 */
	private void parseFeed() throws Exception {
		if (tab != null) {
			url = tab.getValue();
		}
		RssAsyncTask rssAsyncTask = new RssAsyncTask(url, this, getActivity());
		try {
			rssAsyncTask.execute();
		} catch (Exception e) {
			System.out.println();
		}
	}

	@Override
	public void onRefresh() {
		// Refreshing is switched off again before the method returns, so the swipe indicator hides
		// at once and the progress bar stands for the running load.
		mSwipeRefreshLayout.setRefreshing(true);
		if (isOnline(getActivity())) {
			mSwipeRefreshLayout.setVisibility(View.GONE);
			message.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			try {
				parseFeed();
			} catch (Exception e) {
				Log.e("RSSimple", "Exception: " + e.getMessage());
			}
		} else {
			mSwipeRefreshLayout.setVisibility(View.GONE);
			message.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Called by RssAsyncTask with the parsed entries; it relies on onCreateView having set the
	 * adapter and views, and then hides the progress bar and shows the list.
	 */
	@Override
	public void onLoadFinished(List<RSSEntry> rssEntryList) {
		arrayAdapter.setRessList(rssEntryList);
		arrayAdapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
		mSwipeRefreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A failed load shows the tappable offline message, as onRefresh does when offline.
	 */
	@Override
	public void onConnectionInternet() {
		mSwipeRefreshLayout.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	/**
	 * A network that is still connecting counts as online; no active network means offline.
	 */
	private boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && (netInfo.isConnectedOrConnecting());
	}


}
