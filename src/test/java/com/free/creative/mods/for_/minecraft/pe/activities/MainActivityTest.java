/*
 * Drives the main activity end to end under Robolectric with the shipped content: the start list,
 * the privacy dialog, the routing of each item type, the tab screen and its pages, the options
 * menu with its full-screen ad, and restoring screens after recreation. Each test starts the local
 * server before building the activity, so any http fetch during startup reaches it. The helpers
 * find the fragment in the container after draining the main looper and bind list rows through the
 * adapter. After a tap they read the next started activity, which is null when the tap only
 * swapped fragments.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.fragmets.ListFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.PagerFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.RssFragment;
import com.free.creative.mods.for_.minecraft.pe.fragmets.VideoFragment;
import com.free.creative.mods.for_.minecraft.pe.utils.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.free.creative.mods.for_.minecraft.pe.TestSupport.LocalServer;
import static com.free.creative.mods.for_.minecraft.pe.TestSupport.names;
import static com.free.creative.mods.for_.minecraft.pe.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LocalServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Fragment shown() {
        // Draining the looper first lets pending fragment transactions commit, so the container
        // holds the fragment that a tap or back press just asked for.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.screenRecyclerView);
    }

    private Intent tap(int position) {
        // The click goes to a freshly bound row, so it tests the adapter's listener rather than
        // any laid-out view.
        row(list(shown()), position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private TabLayout tabs(Fragment fragment) {
        return (TabLayout) fragment.getView().findViewById(R.id.tabLayout);
    }

    @Test
    public void startShowsTheFirstScreenAndThePrivacyDialog() {
        Fragment fragment = shown();
        assertTrue(fragment instanceof ListFragment);
        assertEquals("Mods, maps and skins for your worlds. Pick a section below.",
                ((TextView) fragment.getView().findViewById(R.id.textDescription)).getText().toString());
        // Seven items in the start screen's stored order; the routing test taps them by these
        // positions.
        assertEquals(Arrays.asList("Collections", "News", "Website", "About", "Trailer", "Gameplay clip", "Cave sound"),
                names(list(fragment)));

        // The privacy dialog is the latest dialog shown during setup, and its policy text opens
        // the web screen with the private type.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView policy = (TextView) dialog.findViewById(R.id.privacy_policy_text);
        assertEquals("Privacy policy", policy.getText().toString());
        policy.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("private", intent.getStringExtra("type"));
    }

    @Test
    public void eachItemTypeRoutesWhereItsTypeSends() {
        // Items 0 and 1 change fragments inside the activity and start nothing, and back returns
        // to the list, so these changes go on the back stack.
        assertEquals(null, tap(0));
        assertTrue(shown() instanceof PagerFragment);
        activity.onBackPressed();
        assertTrue(shown() instanceof ListFragment);

        assertEquals(null, tap(1));
        assertTrue(shown() instanceof RssFragment);
        activity.onBackPressed();

        // Items 2 to 6 each start an activity: an outside viewer for the link, the web screen with
        // inline HTML, the YouTube player with the full watch link, the video player with the file
        // link and the media player with a sound id.
        Intent url = tap(2);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://www.example.com/", url.getDataString());
        Intent html = tap(3);
        assertEquals(WebActivity.class.getName(), html.getComponent().getClassName());
        assertTrue(html.getStringExtra("html").startsWith("<h1>Creative Mods</h1>"));
        Intent youtube = tap(4);
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", youtube.getStringExtra("youtubeID"));
        Intent video = tap(5);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example.com/clip.mp4", video.getStringExtra("videoLink"));
        Intent audio = tap(6);
        assertEquals(MediaPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("sound_1", audio.getStringExtra("SONG_ID"));
    }

    @Test
    public void tabScreenShowsOneTabPerItemWithItsPage() {
        // Opens the tab screen by its screen id; the type and address arguments are left empty.
        activity.changeFragment("tabs", true, "", "");
        Fragment pager = shown();
        TabLayout tabLayout = tabs(pager);
        // One tab per item of the tab screen, titled from the item names in stored order.
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("Mods", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Feed", tabLayout.getTabAt(1).getText().toString());
        assertEquals("Video", tabLayout.getTabAt(2).getText().toString());

        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.screenPager);
        // Moving to the last page makes the pager create the third page as well, so all three page
        // fragments exist.
        viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Class<?>[] pages = {ListFragment.class, RssFragment.class, VideoFragment.class};
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // The number after the last colon of each page tag is taken as its position, so the
            // check holds in whatever order the manager lists the pages.
            int position = Integer.parseInt(page.getTag().substring(page.getTag().lastIndexOf(':') + 1));
            assertEquals(pages[position], page.getClass());
        }
        // No pages beyond the three may appear.
        assertEquals(3, pager.getChildFragmentManager().getFragments().size());

        Fragment listTab = pager.getChildFragmentManager().getFragments().get(0);
        // The first page has a list of its own, and its second row leads back to the start list.
        assertEquals(Arrays.asList("Menu music", "Home"), names(list(listTab)));
        row(list(listTab), 1).performClick();
        assertTrue(shown() instanceof ListFragment);
    }

    @Test
    public void menuOpensItsScreenAfterTheReadyFullscreenAd() {
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built from the activity's own menu code; item 0 goes home and item 1 opens
        // the collections screen.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Home", menu.getItem(0).getTitle().toString());
        assertEquals("Collections", menu.getItem(1).getTitle().toString());
        ShadowLooper.idleMainLooper();
        // Once the looper has run, the full-screen ad reports ready.
        assertTrue(SDKUtils.isReady());

        // Choosing an item while the ad is ready writes one SDKManager log entry, uses up the ad
        // and still opens the item's screen.
        activity.onOptionsItemSelected(menu.getItem(1));
        assertEquals(1, ShadowLog.getLogsForTag("SDKManager").size());
        assertFalse(SDKUtils.isReady());
        assertTrue(shown() instanceof PagerFragment);

        // With no ad ready, a second log entry is written and the screen still changes.
        activity.onOptionsItemSelected(menu.getItem(0));
        assertTrue(shown() instanceof ListFragment);
        assertEquals(2, ShadowLog.getLogsForTag("SDKManager").size());
    }

    @Test
    public void listAndTabScreensComeBackAfterRecreation() {
        // After recreation the restored start list must still have all seven items and working row
        // clicks.
        activity = controller.recreate().get();
        Fragment fragment = shown();
        assertTrue(fragment instanceof ListFragment);
        assertEquals(7, list(fragment).getAdapter().getItemCount());
        row(list(fragment), 0).performClick();
        assertTrue(shown() instanceof PagerFragment);
        activity.onBackPressed();

        activity.changeFragment("tabs", true, "", "");
        shown();
        // Recreating on the tab screen must bring back its tabs and a page list whose rows still
        // navigate.
        activity = controller.recreate().get();
        Fragment pager = shown();
        assertEquals(3, tabs(pager).getTabCount());
        row(list(pager.getChildFragmentManager().getFragments().get(0)), 1).performClick();
        assertTrue(shown() instanceof ListFragment);
    }

    @Test
    public void aRestoredTabScreenCreatesEachOfItsPagesOnce() {
        activity.changeFragment("tabs", true, "", "");
        shown();
        Bundle state = new Bundle();
        // State is saved as the system saves it, after pause and stop.
        controller.pause().stop().saveInstanceState(state);
        final List<Fragment> pages = new ArrayList<>();
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class);
        // Registered recursively before setup so that every fragment created during the restore is
        // seen; only fragments with a parent, the pager's pages, are kept.
        restored.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle savedInstanceState) {
                if (fragment.getParentFragment() != null) {
                    pages.add(fragment);
                }
            }
        }, true);
        activity = restored.setup(state).get();
        // The pager's child list must be exactly the pages created during the restore, in the same
        // order, so no page is made twice or left over from the saved state.
        assertEquals(pages, shown().getChildFragmentManager().getFragments());
    }
}
