/*
 * Exercises the RSS screen inside the main activity: loading a feed from an address, the feed on
 * the tab screen's second page, the offline message with tap to retry, failed loads and pull to
 * refresh. Feeds are RSS 2.0 documents built from titles and served by the local server. The
 * server receives the feed host's requests through the proxy and answers by path, so a test can
 * change a route between loads. Loads run off the main thread, so checks on the list wait for its
 * count while the looper runs.
 */
package com.free.creative.mods.for_.minecraft.pe.fragmets;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.free.creative.mods.for_.minecraft.pe.TestSupport.LocalServer;
import static com.free.creative.mods.for_.minecraft.pe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

    /**
     * Only the path of this address matters, since the proxy sends the request to the local
     * server.
     */
    private static final String FEED = "http://news.example.com/feed.rss";

    private LocalServer server;
    private MainActivity activity;
    private ConnectivityManager connectivity;

    /**
     * Each title becomes one item whose link is the lowercased title under the news host, which
     * gives the click test a predictable link.
     */
    private static String feed(String... titles) {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            items.append("<item><title>").append(title).append("</title><link>https://news.example.com/")
                    .append(title.toLowerCase()).append("</link><pubDate>Mon, 07 Dec 2026 10:00:00 GMT</pubDate></item>");
        }
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>" + items + "</channel></rss>";
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().serve("/feed.rss", 200, feed("Castles", "Bridges"));
        activity = Robolectric.setupActivity(MainActivity.class);
        // Kept so that tests can switch the reported network off and on through its shadow.
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private RssFragment open(String url) {
        // Opens the RSS screen for the given address with the screen id left empty.
        activity.changeFragment("", true, "rss", url);
        ShadowLooper.idleMainLooper();
        return (RssFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    private View message(Fragment fragment) {
        return fragment.getView().findViewById(R.id.Message);
    }

    private String title(ListView list, int position) {
        // Builds a row from the adapter with no view to reuse, independent of what the list has
        // laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.rssTitle)).getText().toString();
    }

    @Test
    public void feedFromUrlListsItsEntriesInOrderAndOpensTheirLinks() throws Exception {
        final ListView list = list(open(FEED));
        // Entries keep their feed order.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Castles", title(list, 0));
        assertEquals("Bridges", title(list, 1));

        // Clicking the second entry opens its link in an outside viewer.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.example.com/bridges", intent.getDataString());
    }

    @Test
    public void feedOfTheRssTabIsListed() throws Exception {
        // The tab screen's second page fetches this path, so the route is set before the screen
        // opens.
        server.serve("/mods.rss", 200, feed("Mod one", "Mod two", "Mod three"));
        activity.changeFragment("tabs", true, "", "");
        ShadowLooper.idleMainLooper();
        Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) pager.getView().findViewById(R.id.screenPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        final ListView list = list(pager.getChildFragmentManager().getFragments().get(1));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Mod three", title(list, 2));
    }

    @Test
    public void offlineShowsTheMessageAndATapOnceOnlineLoads() throws Exception {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network counts as offline; the original value is kept so it can be
        // restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RssFragment fragment = open(FEED);
        assertEquals(View.VISIBLE, message(fragment).getVisibility());

        // A tap while still offline must leave the message up.
        message(fragment).performClick();
        assertEquals(View.VISIBLE, message(fragment).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, the same tap starts the load; afterwards the message hides and the refresh
        // control shows.
        message(fragment).performClick();
        final ListView list = list(fragment);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, message(fragment).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void failedLoadsShowTheMessage() throws Exception {
        // A 200 reply that is not a feed fails to parse and shows the message with the progress
        // bar hidden.
        server.serve("/bad.rss", 200, "<html><body>not a feed");
        final RssFragment bad = open("http://news.example.com/bad.rss");
        waitFor(() -> message(bad).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bad.getView().findViewById(R.id.progressBar).getVisibility());

        // A server error status shows the message as well.
        server.serve("/error.rss", 500, "server error");
        final RssFragment error = open("http://news.example.com/error.rss");
        waitFor(() -> message(error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgain() throws Exception {
        RssFragment fragment = open(FEED);
        final ListView list = list(fragment);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // The route is replaced, so the refresh gets three items and the new one is last.
        server.serve("/feed.rss", 200, feed("Castles", "Bridges", "Towers"));
        fragment.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Towers", title(list, 2));

        // Refreshing while offline shows the message at once, with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fragment.onRefresh();
        assertEquals(View.VISIBLE, message(fragment).getVisibility());
    }
}
