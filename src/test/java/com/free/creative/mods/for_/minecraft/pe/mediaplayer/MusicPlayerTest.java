/*
 * Robolectric tests drive MediaPlayerActivity and the MusicPlayer that MusicPlayerHelper hands
 * out, using two asset sounds, Tone A and Tone B. setUp turns each asset's file descriptor into a
 * data-source key built from its apk offset, registers a title under that key for the metadata
 * retriever, and gives every source the same media info. Each test opens the activity from an
 * intent, then works the player through screen clicks, broadcasts or a forced completion. It
 * checks the shown title, the play state, the play button's drawable and the posted notifications.
 */
package com.free.creative.mods.for_.minecraft.pe.mediaplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.MainActivity;
import com.free.creative.mods.for_.minecraft.pe.activities.MediaPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static com.free.creative.mods.for_.minecraft.pe.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: each asset sound is described to Robolectric's media player by its offset in
 * the apk, with a title the player screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    private Context context;
    private MediaPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Whatever descriptor the player is given is keyed by its start offset only, so describe
        // can build the same key from openFd and the registered title is found for that asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source reports 500 ms of media and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        describe("sounds/tone_a.wav", "Tone A");
        describe("sounds/tone_b.wav", "Tone B");
    }

    private void describe(String asset, String title) throws Exception {
        // The offset inside the apk is distinct for each asset, so it alone tells Tone A from Tone
        // B in the key.
        long offset = context.getAssets().openFd(asset).getStartOffset();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("asset@" + offset),
                MediaMetadataRetriever.METADATA_KEY_TITLE, title);
    }

    private MediaPlayerActivity open(Intent intent) {
        activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        return activity;
    }

    private String track() {
        return ((TextView) activity.findViewById(R.id.playerTrack)).getText().toString();
    }

    private int playIcon() {
        // getCreatedFromResId gives the resource id the button's image was loaded from, so tests
        // can compare it with R.drawable ids.
        return shadowOf(((ImageButton) activity.findViewById(R.id.playerPlay)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        // Idling the main looper runs the queued broadcast delivery; without it the receiver has
        // not acted when the next assertion runs.
        ShadowLooper.idleMainLooper();
    }

    private void trackEnds(MusicPlayer player) {
        // Fires the player's completion listener as if the current track had played to its end.
        shadowOf(player).invokeCompletionListener();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void audioItemPlaysItsSoundAndPostsTheOngoingNotification() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.screenRecyclerView);
        // Row 6 of the main list is the item that starts the player on Tone A; the intent it
        // starts is replayed into open, since Robolectric does not launch it.
        row(list, 6).performClick();
        open(shadowOf(main).getNextStartedActivity());

        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertEquals("Tone A", track());
        assertTrue(player.isPlaying());
        assertEquals(1, notifications().size());
        assertTrue((notifications().get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.pause_button_bg, playIcon());

        // Reopening without a SONG_ID must reuse the same player and leave the playing track
        // untouched.
        open(new Intent(context, MediaPlayerActivity.class));
        assertSame(player, MusicPlayerHelper.getMusicPlayer());
        assertEquals("Tone A", track());
        assertTrue(player.isPlaying());
    }

    @Test
    public void screenAndNotificationButtonsDriveThePlayer() {
        // SONG_ID sound_2 selects Tone B; with two tracks, next from B wraps to A and back returns
        // to B.
        open(new Intent(context, MediaPlayerActivity.class).putExtra("SONG_ID", "sound_2"));
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertEquals("Tone B", track());

        click(R.id.playerNext);
        assertEquals("Tone A", track());
        click(R.id.playerBack);
        assertEquals("Tone B", track());
        click(R.id.playerPlay);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button_bg, playIcon());

        // WIDGET_BUTTON toggles play and pause, the same as the screen's play button.
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("Tone A", track());
        assertTrue(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("Tone B", track());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        // The player is resumed first, so this checks that close both stops playback and removes
        // the notification.
        broadcast(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        assertEquals(0, notifications().size());
    }

    @Test
    public void trackEndMovesOnByRepeatModeAndShuffle() {
        open(new Intent(context, MediaPlayerActivity.class).putExtra("SONG_ID", "sound_1"));
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // The end of Tone A moves on to Tone B and keeps playing.
        trackEnds(player);
        assertEquals("Tone B", track());
        assertTrue(player.isPlaying());
        // The end of the last track wraps to Tone A but stops, and the button goes back to the
        // play image.
        trackEnds(player);
        assertEquals("Tone A", track());
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button_bg, playIcon());

        // One click gives the repeat-one mode, labelled "Repeat one", which sets the player
        // looping, so a completion stays on Tone A.
        click(R.id.playerRepeat);
        assertEquals("Repeat one", ((TextView) activity.findViewById(R.id.playerRepeat)).getText().toString());
        assertTrue(player.isLooping());
        click(R.id.playerPlay);
        trackEnds(player);
        assertEquals("Tone A", track());

        // A second click leaves looping off; in this mode, the end of Tone B wraps to Tone A and
        // play goes on.
        click(R.id.playerRepeat);
        assertFalse(player.isLooping());
        click(R.id.playerNext);
        trackEnds(player);
        assertEquals("Tone A", track());
        assertTrue(player.isPlaying());

        click(R.id.playerShuffle);
        assertTrue(player.isShuffleEnabled());
        // With shuffle on, only the continued playback is checked, not which track follows.
        trackEnds(player);
        assertTrue(player.isPlaying());
    }
}
