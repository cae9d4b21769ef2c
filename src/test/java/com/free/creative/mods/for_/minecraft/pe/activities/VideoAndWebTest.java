/*
 * Checks the web screen, the two player screens, YouTube link detection and the video card on the
 * tab screen. The screen activities are launched directly with one string extra each. Each is
 * inspected through the view it set as its content, using Robolectric shadows to read what a
 * WebView loaded or which URI a VideoView plays. The video card test runs the main activity
 * against the local server, first with no thumbnail served and then with one, to show that the
 * play overlay depends on the thumbnail load.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.utils.VideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static com.free.creative.mods.for_.minecraft.pe.TestSupport.LocalServer;
import static com.free.creative.mods.for_.minecraft.pe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAndWebTest {

    private static View content(android.app.Activity activity) {
        // The first child of the content frame is the root view that the activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent intent(Class<?> activity, String name, String value) {
        // An explicit intent for the given screen that carries one string extra.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(name, value);
    }

    @Test
    public void webActivityShowsTheGivenHtmlOrThePolicyWithTheAppName() {
        WebView page = (WebView) content(Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, "html", "<h1>About</h1>")).setup().get());
        // Inline HTML is loaded as data with a base URL, not as an address.
        assertEquals("<h1>About</h1>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        WebView policy = (WebView) content(Robolectric.buildActivity(WebActivity.class,
                intent(WebActivity.class, "type", "private")).setup().get());
        String html = shadowOf(policy).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("describes how Creative Mods Holdings, Inc."));
        assertFalse(html.contains("NovaApps"));
    }

    @Test
    public void youtubeLinksAreToldApartFromOtherVideoLinks() {
        // Accepted forms are the watch link, the short host, a mobile embed link with a query and
        // a link with no scheme on the v path; rejected are other hosts, the site root without a
        // video id, and null.
        assertTrue(VideoUtils.isYoutubeLink("https://www.youtube.com/watch?v=abcdefghijk"));
        assertTrue(VideoUtils.isYoutubeLink("http://youtu.be/abcdefghijk"));
        assertTrue(VideoUtils.isYoutubeLink("https://m.youtube.com/embed/abcdefghijk?autoplay=1"));
        assertTrue(VideoUtils.isYoutubeLink("youtube.com/v/abcdefghijk"));
        assertFalse(VideoUtils.isYoutubeLink("http://media.example.com/clip.mp4"));
        assertFalse(VideoUtils.isYoutubeLink("https://www.youtube.com/"));
        assertFalse(VideoUtils.isYoutubeLink(null));
    }

    @Test
    public void playersPlayTheLinkTheyAreGiven() {
        WebView youtube = (WebView) content(Robolectric.buildActivity(YoutubePlayerActivity.class,
                intent(YoutubePlayerActivity.class, "youtubeID", "https://youtu.be/abcdefghijk")).setup().get());
        assertEquals("https://youtu.be/abcdefghijk", shadowOf(youtube).getLastLoadedUrl());

        VideoView video = (VideoView) content(Robolectric.buildActivity(VideoPlayerActivity.class,
                intent(VideoPlayerActivity.class, "videoLink", "http://media.example.com/clip.mp4")).setup().get());
        // The video player passes the link to its VideoView unchanged and starts playback during
        // setup.
        assertEquals("http://media.example.com/clip.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoCardShowsItsTextsAndPlayOverlayOnceTheThumbnailLoads() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 image encoded as PNG serves as the thumbnail body.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        try (LocalServer server = new LocalServer()) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            activity.changeFragment("tabs", true, "", "");
            ShadowLooper.idleMainLooper();
            Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            ((ViewPager) pager.getView().findViewById(R.id.screenPager)).setCurrentItem(2);
            ShadowLooper.idleMainLooper();
            // The third page is the video card built from the shipped content.
            final View card = pager.getChildFragmentManager().getFragments().get(2).getView();
            assertEquals("Building a castle", ((TextView) card.findViewById(R.id.videoTitle)).getText().toString());
            assertEquals("A short tour of a castle build.", ((TextView) card.findViewById(R.id.videoDescription)).getText().toString());
            // No thumbnail route exists yet, so the request gets 404 and the play overlay stays
            // hidden.
            assertEquals(View.GONE, card.findViewById(R.id.youtubePlay).getVisibility());

            // The route path ends in the video id from the card's link, and the proxy routes it by
            // path whatever the host.
            server.serve("/vi/abcdefghijk/hqdefault.jpg", 200, png.toByteArray());
            // The tab screen is opened again so that a fresh card requests the thumbnail now that
            // it is served.
            activity.changeFragment("tabs", true, "", "");
            ShadowLooper.idleMainLooper();
            pager = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            ((ViewPager) pager.getView().findViewById(R.id.screenPager)).setCurrentItem(2);
            ShadowLooper.idleMainLooper();
            final View loaded = pager.getChildFragmentManager().getFragments().get(2).getView();
            // The image loads off the main thread, so the wait keeps running the looper until the
            // overlay shows.
            waitFor(() -> loaded.findViewById(R.id.youtubePlay).getVisibility() == View.VISIBLE);

            // The overlay opens the YouTube player with the card's full watch link.
            loaded.findViewById(R.id.youtubePlay).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://www.youtube.com/watch?v=abcdefghijk", intent.getStringExtra("youtubeID"));
        }
    }
}
