/*
 * Shows the tabs of one screen as pages in a ViewPager with a linked TabLayout. The screen ID
 * comes from the constructor and is saved to the bundle, so a recreated instance reloads the tabs
 * from the database in onCreateView. The FragmentListener is handed to ScreenTabAdapter for the
 * page fragments.
 */
package com.free.creative.mods.for_.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.adapters.ScreenTabAdapter;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment {

	private static final String TAG_TAB_ID = "tabId";
	/**
	 * Screen whose tabs are paged; 0 until set by the constructor or restored from saved state.
	 */
	private int screenID = 0;
	private FragmentListener listener;

	public PagerFragment() {
	}


	@SuppressLint("ValidFragment")
	public PagerFragment(int screenID, FragmentListener listener) {
		this.screenID = screenID;
		this.listener = listener;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(TAG_TAB_ID, screenID);
	}

	public static PagerFragment newInstance(int screenID, FragmentListener listener) {
		return new PagerFragment(screenID, listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so screenID and listener keep their values.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		super.onCreateView(inflater, viewGroup, savedInstanceState);
		if (savedInstanceState != null) {
			screenID = savedInstanceState.getInt(TAG_TAB_ID);
		}
		View view = inflater.inflate(R.layout.screen_layout_pager, null);
		ViewPager pager = (ViewPager) view.findViewById(R.id.screenPager);
		List<TabItem> tabs = null;
		try {
			tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
			// The child fragment manager is used because the page fragments are nested inside this
			// one; if the tab query fails, the pager and tab strip stay empty.
			pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, listener));
			TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
			tabLayout.setupWithViewPager(pager);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return view;
	}


}
