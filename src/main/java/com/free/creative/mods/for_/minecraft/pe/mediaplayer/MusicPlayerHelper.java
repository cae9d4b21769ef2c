/*
 * Keeps one process-wide MusicPlayer in a static field; initMusicPlayer must run before
 * getMusicPlayer or stopMusicPlayer is used.
 */
package com.free.creative.mods.for_.minecraft.pe.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {

    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer(){
        return musicPlayer;
    }

    public static void stopMusicPlayer(){
        musicPlayer.stop();
    }
}
