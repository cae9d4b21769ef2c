/*
 * Builds a full-screen VideoView in code, with no layout file, and starts playing the passed link
 * as soon as the activity is created.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "videoLink" extra in a VideoView with media controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The MediaController gives the user pause, seek and resume over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
        videoView.start();
    }
}
