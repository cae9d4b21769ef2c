/*
 * Shows a vertical list of tab items for either a screen or a parent tab, with an optional styled
 * description header above it, and routes taps on items by their type. The screen or tab comes
 * from a constructor or, after recreation, is looked up again by the ID stored in
 * onSaveInstanceState. onCreateView builds the header from the screen's text options and
 * background settings, then fills the RecyclerView with the screen's tabs from the database or
 * with the tab's own children. The adapter calls back onItemClick, which either asks the
 * FragmentListener to swap fragments or starts an activity.
 */
package com.free.creative.mods.for_.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.MediaPlayerActivity;
import com.free.creative.mods.for_.minecraft.pe.activities.VideoPlayerActivity;
import com.free.creative.mods.for_.minecraft.pe.activities.WebActivity;
import com.free.creative.mods.for_.minecraft.pe.activities.YoutubePlayerActivity;
import com.free.creative.mods.for_.minecraft.pe.adapters.ScreenListAdaper;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Video;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.free.creative.mods.for_.minecraft.pe.interfaces.FragmentListener;
import com.free.creative.mods.for_.minecraft.pe.utils.VideoUtils;
import com.free.creative.mods.for_.minecraft.pe.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener {


	/**
	 * Bundle key that holds the screen ID or the tab ID, whichever this fragment was built with.
	 */
	private static final String TAG_TAB_ID = "tabId";
	/**
	 * Extra key under which MediaPlayerActivity receives the item value.
	 */
	private static String SONG_ID = "SONG_ID";

	/**
	 * Set when built for a screen; while null, tab is the list source instead.
	 */
	private Screen screen = null;
	private TabItem tab;
	private FragmentListener listener;


	/**
	 * No-argument constructor used by the framework on recreation; screen and tab then stay null
	 * until onCreateView restores them from the saved ID.
	 */
	public ListFragment() {
	}


	/**
	 * Data is passed through fields rather than arguments, so it survives recreation only through
	 * retention or the ID saved in onSaveInstanceState.
	 */
	@SuppressLint("ValidFragment")
	public ListFragment(TabItem tab, FragmentListener listener) {
		this.tab = tab;
		this.listener = listener;
	}

	@SuppressLint("ValidFragment")
	public ListFragment(Screen screen, FragmentListener listener) {
		this.screen = screen;
		this.listener = listener;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Saves the screen ID when a screen is set and the tab ID otherwise; onCreateView reads it
		// back under the same key.
		if (screen != null) {
			bundle.putString(TAG_TAB_ID, screen.getScreenId());
		} else {
			bundle.putString(TAG_TAB_ID, tab.getIdTabItem());
		}
	}

	public static ListFragment newInstance(Screen screen, FragmentListener listener) {
		return new ListFragment(screen, listener);
	}

	public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
		return new ListFragment(tab, listener);
	}

	/**
	 * A retained or recreated fragment reports to the activity it is attached to now.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (FragmentListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only screen-based instances are retained across configuration changes; tab-based ones
		// are recreated and rebuilt from the saved ID.
		if (tab == null) {
			setRetainInstance(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		super.onCreateView(inflater, viewGroup, savedInstanceState);
		// After recreation the saved ID is looked up both as a screen ID and as a tab ID, so
		// whichever table holds it fills the matching field; a retained instance still has its
		// screen and skips the lookup.
		if (savedInstanceState != null) {
			String ID = savedInstanceState.getString(TAG_TAB_ID);
			if (screen == null) {
				try {
					screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
					tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		View view = inflater.inflate(R.layout.screen_layout_list, null);
		TextView description = (TextView) view.findViewById(R.id.textDescription);
		if (screen != null) {
			try {
				initText(description, screen.getTextDescription());
				// Background type "image" takes a mipmap resource name and "color" a string such
				// as "#FF0000" for Color.parseColor; any other type or an empty value keeps the
				// layout's background.
				if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
					if (screen.getTypeBgDescription().equals("image")) {
						if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
							description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
						}
					} else if (screen.getTypeBgDescription().equals("color")) {
						if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
							description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		// A screen lists its tabs queried by screen ID, otherwise a tab lists its own child items;
		// with neither set, the list gets no adapter.
		if (screen != null) {
			try {
				List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
				mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tab != null) {
			try {
				List<TabItem> items = tab.getItems();
				mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	/**
	 * Resolves a mipmap resource by name in the app's package; getIdentifier returns 0 when no
	 * resource matches.
	 */
	private int getBackgroundID(String name) {
		return getResources().getIdentifier(name, "mipmap",
				getActivity().getPackageName());
	}

	/**
	 * Hides the view when there are no text options; otherwise it sets the text and applies the
	 * colour and the asset font path only when they are non-empty.
	 */
	private void initText(TextView text, TextOptions options) throws SQLException {
		if (options == null) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(options.getText().getText());
			if (!TextUtils.isEmpty(options.getColor())) {
				text.setTextColor(Color.parseColor(options.getColor()));
			}
			if (!TextUtils.isEmpty(options.getFont())) {
				Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
				text.setTypeface(myTypeface);
			}
		}
	}

	@Override
	public void onItemClick(TabItem item) {
		// The item type picks the action: "rss" opens an RSS fragment with the value as feed URL,
		// "url" opens the value in an external viewer, "html" passes it to WebActivity, "video"
		// looks up a Video record, "audio" or "music" start the media player, and any other type
		// hands the value to the listener as the next fragment target.
		if (item.getType().equals("rss")) {
			listener.changeFragment("", true, "rss", item.getValue());
		} else if (item.getType().equals("url")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(item.getValue()));
			startActivity(i);
		} else if (item.getType().equals("html")) {
			Intent i = new Intent(getActivity(), WebActivity.class);
			i.putExtra("html", item.getValue());
			startActivity(i);
		} else if (item.getType().equals("video")) {
			try {
				Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
				// YouTube links go to the YouTube player under "youtubeID", other links to the
				// generic video player under "videoLink"; a failed lookup is only logged.
				if (VideoUtils.isYoutubeLink(video.getValue())) {
					Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
					intent.putExtra("youtubeID", video.getValue());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
					intent.putExtra("videoLink", video.getValue());
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.getType().equals("audio") || item.getType().equals("music")) {
			Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
			intent.putExtra(SONG_ID, item.getValue());
			getActivity().startActivity(intent);
		} else {
			listener.changeFragment(item.getValue(), true, "", "");
		}
	}

}
