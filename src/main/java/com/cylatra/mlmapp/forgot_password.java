/*
 * Shows the forgot-password page from a fixed link in a WebView, with a spinner until the page
 * finishes. onCreate finds and configures the views and then loads loadUrl. The Chrome client
 * swaps the spinner for the WebView when progress reports 100. Links clicked in the page open in
 * the same WebView whatever their host.
 */
package com.cylatra.mlmapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.mlmapp.Utilities.BASEURL;

public class forgot_password extends AppCompatActivity implements View.OnClickListener {
    WebView forgot_webview;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    /**
     * Set once from BASEURL.ForgotPassword_link and never reassigned, so PQChromeClient's empty
     * branch applies only if that link is empty.
     */
    String loadUrl = BASEURL.ForgotPassword_link;
    ImageView back;
    private ImageView img_widget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must precede loadWebView, because it assigns forgot_webview and attaches the clients
        // that drive the spinner.
        findViewByIds();

        loadWebView(loadUrl);
    }

    private void loadWebView(String loadUrl) {
        forgot_webview.loadUrl(loadUrl);
    }

    private void findViewByIds() {
        forgot_webview = findViewById(R.id.forgot_webview);
        progressBar = findViewById(R.id.progressBar);
        back = findViewById(R.id.back);
        img_widget = findViewById(R.id.img_widget);

        back.setOnClickListener(this);
        img_widget.setOnClickListener(this);

        forgot_webview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        webSettings = forgot_webview.getSettings();
        forgot_webview.getSettings().setDomStorageEnabled(true);
        // Cached resources are used when present, even if expired, and the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        forgot_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        forgot_webview.getSettings().setBuiltInZoomControls(true);// show zoom

        webSettings.setSaveFormData(true);
        forgot_webview.getSettings().setLoadWithOverviewMode(true);
        forgot_webview.setScrollbarFadingEnabled(false);
        forgot_webview.getSettings().setDatabaseEnabled(true);

        forgot_webview.getSettings().setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        forgot_webview.setWebChromeClient(new PQChromeClient());
        forgot_webview.setWebViewClient(new PQClient());
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowContentAccess(true);
    }

    @Override
    public void onClick(View caller) {
        if (caller.getId() == R.id.back) {
            finish();
        }
    }


    /**
     * Loads every requested URL in this same WebView and returns true, so no link is handed to
     * another app.
     */
    private class PQClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class PQChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the spinner is hidden; the WebView is shown unless loadUrl is empty.
            if (newProgress == 100) {
                if (loadUrl.equals("")) {
                    forgot_webview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    forgot_webview.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
