package com.free.creative.mods.for_.minecraft.pe.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.free.creative.mods.for_.minecraft.pe.utils.htmls.PrivatePolicy;

/**
 * Shows the "html" extra as a page, or the privacy policy when the "type" extra is "private".
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // "type" takes priority over "html"; "private" shows the policy text.
        String html = "private".equals(getIntent().getStringExtra("type"))
                ? PrivatePolicy.getText(this)
                : getIntent().getStringExtra("html");
        // A null base URL gives the page no origin, so its relative links do not resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
