package com.telmenia.teacherguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video with id "vid" in a full-screen WebView showing its embed page. An id of
 * "error" (no id found in the link) shows YouTube's own error page.
 */
public class FullscreenActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("vid"));
    }

    /**
     * Stops playback when the screen closes.
     */
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
