/*
 * Extends MediaPlayer to play a list of Sound asset files in order, shuffled or looped, and
 * mirrors the current track in an ongoing notification. init picks the first track and starts it.
 * Track changes come from onCompletion, next and back, which all go through loadTrack. loadTrack
 * re-reads title, artist and cover into one shared RemoteViews and resumes only when the static
 * started flag is set. Notification buttons send broadcast actions that SwitchButtonListener
 * routes back through the OnButtonsClickListener methods. setSounds must precede init, and a
 * MusicPlayerListener must be set before tracks change or pause and play are used, since those
 * paths call it without a null check.
 */
package com.free.creative.mods.for_.minecraft.pe.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.MediaPlayerActivity;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Sound;
import com.free.creative.mods.for_.minecraft.pe.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {
	/**
	 * Repeat modes: SINGLE_TRACK_REPEATE makes MediaPlayer loop by itself, so onCompletion skips
	 * all track switching.
	 */
	public static final int NO_REPEATE = 0;
	public static final int SINGLE_TRACK_REPEATE = 1;
	public static final int REPEATE_ALL = 2;
    /**
     * Action strings used both for the notification button PendingIntents and for dispatch in
     * SwitchButtonListener, so both sides must use the same constants.
     */
    public static final String WIDGET_BUTTON = "com.free.creative.mods.for_.minecraft.pe.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.free.creative.mods.for_.minecraft.pe.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_CLOSE = "com.free.creative.mods.for_.minecraft.pe.WIDGET_BUTTON_CLOSE";
    public static final String WIDGET_BUTTON_BACK = "com.free.creative.mods.for_.minecraft.pe.WIDGET_BUTTON_BACK";

	/**
	 * Playback queue indexed by currentSound; empty until setSounds replaces it.
	 */
	private List<Sound> sounds;
	/**
	 * Navigation keeps this within 0..size-1 for a non-empty list; with an empty list,
	 * r.nextInt(0) throws IllegalArgumentException and sounds.get(0) throws an index error.
	 */
	private int currentSound = 0;

	/**
	 * Retriever for the current track, released and replaced on each loadTrack and exposed through
	 * getMediaMetadataRetriever.
	 */
	private MediaMetadataRetriever mmr;
	private MusicPlayerListener musicPlayerListener;
	private NotificationManager mNotificationManager;
	private PendingIntent resultPendingIntent;
	private Notification musicNotification;
	/**
	 * One RemoteViews reused for every track: loadTrack and init update cover and texts, and
	 * addNotification16 attaches it as the expanded view.
	 */
	private RemoteViews view;

	private String track;
	private String artist;
	/**
	 * Display string "artist - track" built by setName for the notification text and ticker.
	 */
	private String name;

	private int repeateMode = NO_REPEATE;
	public boolean shuffleEnabled = false;
	private Random r = new Random();
	private final Context context;
    /**
     * Static, so it is shared by all instances and readable by the static receiver, which uses it
     * to choose pause or play; it also tells loadTrack whether to start the newly loaded track.
     */
    private static boolean started;

	/**
	 * The receiver's static listener is overwritten here, so the most recently constructed player
	 * handles button actions. The content intent is built with a back stack to
	 * MediaPlayerActivity, request code 0 and FLAG_UPDATE_CURRENT.
	 */
	public MusicPlayer(Context context) {
        this.context = context;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.sounds = new ArrayList<Sound>();
		// Looping stays off so repeat and shuffle run through onCompletion; only setRepeateMode
		// turns it on.
		setLooping(false);
		setOnCompletionListener(this);

        SwitchButtonListener switchButtonListener = new SwitchButtonListener();
        SwitchButtonListener.setListener(this);
        context.registerReceiver(switchButtonListener, new IntentFilter());


        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// This unbraced if wraps the whole if/else below, so in single-track mode nothing runs.
		// Shuffle picks any index, including the one that just played. With 3 sounds finishing
		// index 2, NO_REPEATE clears started and loads index 0 without playing, while REPEATE_ALL
		// loads index 0 and keeps playing.
		if(repeateMode!=SINGLE_TRACK_REPEATE)
		if (shuffleEnabled) {
			currentSound = r.nextInt(sounds.size());
			try {
				loadTrack();
				musicPlayerListener.onTrackChanged();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else
			switch (repeateMode) {
			case NO_REPEATE:
				if (currentSound < sounds.size() - 1) {
					currentSound++;
					try {
						loadTrack();
						musicPlayerListener.onTrackChanged();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
                    currentSound = 0;
                    started = false;
					try {
						loadTrack();
						musicPlayerListener.onTrackChanged();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case REPEATE_ALL:
				if (currentSound < sounds.size() - 1) {
					currentSound++;
					try {
						loadTrack();
						musicPlayerListener.onTrackChanged();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					currentSound = 0;
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
				}
				break;
			}
	}

	/**
	 * Replaces the list reference without resetting currentSound, so the caller must keep the old
	 * index valid for the new list.
	 */
	public void setSounds(List<Sound> sounds) {
		this.sounds = sounds;
	}

    public boolean isEmpty(){
        return this.sounds.size()==0;
    }

	/**
	 * Linear search where the first matching soundId wins; with no match currentSound keeps its
	 * previous value.
	 */
	private void selectSound(String id) {
		for (int i = 0; i < sounds.size(); i++) {
			if (sounds.get(i).getSoundId().equals(id)) {
				currentSound = i;
				break;
			}
		}
	}

	/**
	 * Order matters: metadata is read first, then reset returns the used player to the idle state
	 * so setDataSource is allowed, and prepare runs synchronously. setName runs before the texts
	 * are set, so missing tags show as placeholders. When playback is not marked started, the
	 * RemoteViews change but no notification is posted from here.
	 */
	private void loadTrack() throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		if (mmr != null) {
			mmr.release();
		}
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        reset();
		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        prepare();
		afd.close();
		setName();
		byte[] artBytes = mmr.getEmbeddedPicture();

		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(artBytes);
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
		}

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        if (started) {
            start();
        }
	}

	/**
	 * Sets up the first track. A null or empty id keeps the current index. Unlike loadTrack it
	 * does not call reset, so the player must still be idle, as it is after construction. It
	 * always starts playback. Here setName runs after the texts are set, so the notification can
	 * show raw, possibly null, metadata.
	 */
	public void init(String id) throws IOException {
        if(!TextUtils.isEmpty(id)){
            selectSound(id);
        }
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

		byte[] artBytes = mmr.getEmbeddedPicture();

		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(artBytes);
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
		}

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        prepare();
		afd.close();
		setVolume(1f, 1f);

		setName();




		start();
	}

	public MediaMetadataRetriever getMediaMetadataRetriever() {
		return mmr;
	}

	public void setMusicPlayerListener(
			MusicPlayerListener musicPlayerListener) {
		this.musicPlayerListener = musicPlayerListener;
	}

	/**
	 * Fills in placeholders and writes them back to artist and track; with no artist tag and title
	 * "Song", name becomes "Unknown artist - Song".
	 */
	public void setName() {
		if (TextUtils.isEmpty(artist))
			artist = "Unknown artist";
		if (TextUtils.isEmpty(track))
			track = "Unknown track";
		this.name = artist + " - " + track;
	}

	/**
	 * Only SINGLE_TRACK_REPEATE enables looping. Any other value disables it, and an unknown value
	 * matches no case in onCompletion, so without shuffle nothing follows the end of a track.
	 */
	public void setRepeateMode(int repeate) {
		this.repeateMode = repeate;
		switch (repeate) {
		case SINGLE_TRACK_REPEATE:
			setLooping(true);
			break;
		default:
			setLooping(false);
			break;
		}
	}

	/**
	 * Shuffle is checked before repeat mode in onCompletion, next and back, except that
	 * single-track mode makes onCompletion ignore it.
	 */
	public void enableShuffleRepeate(boolean enable) {
		shuffleEnabled = enable;
	}

	public boolean isShuffleEnabled() {
		return shuffleEnabled;
	}

	public int getRepeateMode() {
		return repeateMode;
	}

	/**
	 * Each start rebuilds and posts the notification: a plain one below API 16, a button layout
	 * from 16 up.
	 */
	@Override
	public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started = true;

    }

    /**
     * All four PendingIntents use request code 0 but differ by action, so each button keeps its
     * own broadcast; the play button shows the pause image because playback has just begun.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent intent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();

        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);

        musicNotification.bigContentView = view;
        // Notification id 0 is shared by both builders and by startPlay and stopPlay, so each post
        // replaces the previous one.
        mNotificationManager.notify(0, musicNotification);

    }

	/**
	 * Below API 16 the notification has no buttons; tapping it only opens MediaPlayerActivity.
	 */
	private void addNotification() {
		mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.player).setContentTitle(
				"Now playing:").setContentText(name).setOngoing(true);

		mBuilder.setContentIntent(resultPendingIntent);
		mNotificationManager.notify(0, mBuilder.build());
	}

	/**
	 * Cancels all of this app's notifications and resets the play image for the next time the
	 * layout is shown.
	 */
	@Override
	public void stop() {
        mNotificationManager.cancelAll();
        super.stop();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
	}

	@Override
	public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

	@Override
	public void next() {
		if (shuffleEnabled) {
			currentSound = r.nextInt(sounds.size());
		} else if (currentSound < sounds.size() - 1) {
			currentSound++;
		} else {
			currentSound = 0;
		}
		try {
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}
		musicPlayerListener.onTrackChanged();
	}

	@Override
	public void back() {
		if (shuffleEnabled) {
			currentSound = r.nextInt(sounds.size());
		} else if (currentSound > 0) {
			currentSound--;
		} else {
			currentSound = sounds.size() - 1;
		}

		try {
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}

		musicPlayerListener.onTrackChanged();
	}

    @Override
    public void startPlay() {
        super.start();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        // Pauses through super.pause so the notification stays, re-posted with the play image,
        // unlike pause, which removes it.
        super.pause();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }


    /**
     * The play button toggles on the static started flag: playing calls stopPlay, otherwise
     * startPlay. Close maps to pause. Each action is skipped while no listener is set, and every
     * action, matched or not, is logged.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener clickListener) {
            SwitchButtonListener.clickListener = clickListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WIDGET_BUTTON)) {
                if (started) {
                    if (clickListener != null) {
                        clickListener.stopPlay();
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.startPlay();
                    }
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
                if (clickListener != null) {
                    clickListener.next();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
                if (clickListener != null) {
                    clickListener.back();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                if (clickListener != null) {
                    clickListener.pause();
                }
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }

	/**
	 * onTrackChanged fires after every track switch; onStateChanged gets true when paused and
	 * false when resumed.
	 */
	public interface MusicPlayerListener {
		public void onTrackChanged();

        public void onStateChanged(boolean pause);
	}
}
