/*
 * Loads the passed extra straight into a WebView as a whole URL, so callers put a full link under
 * youtubeID.
 */
package com.free.creative.mods.for_.minecraft.pe.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the YouTube link of the "youtubeID" extra in a WebView.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is enabled before loading because the video page needs scripts to play.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("youtubeID"));
    }
}
