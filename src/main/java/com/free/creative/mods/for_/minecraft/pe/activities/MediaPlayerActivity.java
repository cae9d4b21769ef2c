/*
 * Binds the player screen's five buttons to a MusicPlayer that MusicPlayerHelper holds rather than
 * the activity, so a new activity instance can reattach to a running player. onCreate either
 * reuses that player or stops it and builds a fresh one loaded with all stored sounds, then
 * registers itself as the listener. The onTrackChanged and onStateChanged callbacks redraw the
 * title, the repeat label and the play icon. Back, next and play do not redraw the views
 * themselves; repeat does.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.mediaplayer.MusicPlayer;
import com.free.creative.mods.for_.minecraft.pe.mediaplayer.MusicPlayerHelper;

/**
 * Music player screen: a new SONG_ID starts the database's sounds afresh at that sound; without
 * one, as from the notification, it shows the player as it is.
 */
public class MediaPlayerActivity extends AppCompatActivity implements MusicPlayer.MusicPlayerListener, View.OnClickListener {

    private MusicPlayer player;
    private TextView trackName;
    private ImageButton playButton;
    private Button repeatButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        trackName = (TextView) findViewById(R.id.playerTrack);
        playButton = (ImageButton) findViewById(R.id.playerPlay);
        repeatButton = (Button) findViewById(R.id.playerRepeat);
        // All five buttons share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.playerBack, R.id.playerPlay, R.id.playerNext, R.id.playerRepeat, R.id.playerShuffle}) {
            findViewById(id).setOnClickListener(this);
        }

        String songId = getIntent().getStringExtra("SONG_ID");
        player = MusicPlayerHelper.getMusicPlayer();
        // A new player is built when a song was requested or when none exists yet. Any running
        // player is stopped before it is replaced.
        if (songId != null || player == null) {
            if (player != null) {
                MusicPlayerHelper.stopMusicPlayer();
            }
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            player = MusicPlayerHelper.getMusicPlayer();
            // Any exception while loading sounds or starting playback is only logged. The listener
            // is still set on the new player below.
            try {
                player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                player.init(songId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        player.setMusicPlayerListener(this);
        ((ToggleButton) findViewById(R.id.playerShuffle)).setChecked(player.isShuffleEnabled());
        // Called directly once so the views show the current state before any callback arrives.
        onTrackChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.playerBack) {
            player.back();
        } else if (id == R.id.playerNext) {
            player.next();
        } else if (id == R.id.playerPlay) {
            if (player.isPlaying()) {
                player.stopPlay();
            } else {
                player.startPlay();
            }
        } else if (id == R.id.playerRepeat) {
            // Cycles the mode through 0, 1 and 2, so from 2 the result is (2 + 1) % 3 = 0.
            // onTrackChanged picks the label from R.array.repeat_modes by this index, so that
            // array needs at least three entries.
            player.setRepeateMode((player.getRepeateMode() + 1) % 3);
            onTrackChanged();
        } else if (id == R.id.playerShuffle) {
            // The ToggleButton flips its own checked state on click; this line flips the player to
            // match.
            player.enableShuffleRepeate(!player.isShuffleEnabled());
        }
    }

    @Override
    public void onTrackChanged() {
        MediaMetadataRetriever retriever = player.getMediaMetadataRetriever();
        // With no retriever or an empty title, the unknown_track string is shown instead.
        String title = retriever == null ? null : retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        trackName.setText(TextUtils.isEmpty(title) ? getString(R.string.unknown_track) : title);
        repeatButton.setText(getResources().getStringArray(R.array.repeat_modes)[player.getRepeateMode()]);
        onStateChanged(!player.isPlaying());
    }

    @Override
    public void onStateChanged(boolean pause) {
        // The icon offers play while paused and pause while playing.
        playButton.setImageResource(pause ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }
}
