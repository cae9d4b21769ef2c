/*
 * Drives the app's top level: on a fresh start it opens the first stored screen and shows a
 * one-time dialog, and every later screen change goes through changeFragment. openScreen, used by
 * the options menu and by NavigationListener callers, adds an optional interstitial and a
 * back-stack entry on top of that. Screens replace each other in R.id.container. Child fragments
 * are given this activity as their listener. The navigation items loaded for the menu are kept in
 * a field so that a selected menu id can be mapped back to its screen.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.NavigationItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.free.creative.mods.for_.minecraft.pe.fragmets.ListFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.PagerFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.RssFragment;
import com.free.creative.mods.for_.minecraft.pe.interfaces.FragmentListener;
import com.free.creative.mods.for_.minecraft.pe.interfaces.NavigationListener;
import com.free.creative.mods.for_.minecraft.pe.utils.SDKUtils;
import com.free.creative.mods.for_.minecraft.pe.utils.SecurityDialog;

import java.sql.SQLException;
import java.util.List;

/**
 * Launcher: opens the first screen of the database, lists the navigation items in the action bar
 * menu and swaps the screens in its container.
 */
public class MainActivity extends AppCompatActivity implements FragmentListener, NavigationListener {

    /**
     * Filled by onCreateOptionsMenu and read by onOptionsItemSelected.
     */
    private List<NavigationItem> navigationItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SDKUtils.preloadFullscreenAd(this);
        // This runs only on a fresh start. After a recreation the fragment manager restores the
        // shown fragment itself, so replacing it here would rebuild it and show the dialog again.
        if (savedInstanceState == null) {
            try {
                // The first screen gets no back-stack entry, so Back from it leaves the activity.
                // The empty title keeps changeFragment out of its rss branch.
                changeFragment(HelperFactory.getHelper().getScreenDao().getAllScreens().get(0).getScreenId(), false, "", "");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // OK has no click handler, so the button only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setView(SecurityDialog.getView(this))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * "rss" opens the feed at bg; otherwise the screen with this id, as tabs when its type is
     * "tabs" and as a list otherwise.
     */
    @Override
    public void changeFragment(String id, boolean addToBackStack, String title, String bg) {
        Fragment fragment;
        // The title is compared with title.equals, so callers pass an empty string rather than
        // null when they mean a plain screen.
        if (title.equals("rss")) {
            fragment = RssFragment.newInstance(bg);
        } else {
            try {
                Screen screen = HelperFactory.getHelper().getScreenDao().getScreen(id);
                // The constant-first equals lets a null type fall through. For example, type
                // "tabs" gives a PagerFragment built from the numeric row id, while "list" or null
                // gives a ListFragment built from the whole screen.
                fragment = "tabs".equals(screen.getType())
                        ? PagerFragment.newInstance(screen.getId(), this)
                        : ListFragment.newInstance(screen, this);
            } catch (SQLException e) {
                e.printStackTrace();
                // On a database error nothing is replaced and the current fragment stays.
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void openScreen(String id, boolean showInterstitialAd) {
        // The interstitial is shown only when the SDK reports it ready. The screen change below
        // happens either way.
        if (showInterstitialAd && SDKUtils.isReady()) {
            SDKUtils.showFullscreenAd();
        }
        changeFragment(id, true, "", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            navigationItems = HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems();
            for (int i = 0; i < navigationItems.size(); i++) {
                // Each item uses i as both its id and its order, so items appear in list order and
                // the id indexes straight back into navigationItems.
                menu.add(Menu.NONE, i, i, navigationItems.get(i).getTitle().getText().getText());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the entry's screen with an interstitial attempt and a back-stack entry.
        openScreen(navigationItems.get(item.getItemId()).getScreen(), true);
        return true;
    }
}
