/*
 * Shows the sign-up page from BASEURL.signUp_link in a WebView, with a back button that finishes
 * the activity. findViewByIds configures the WebView and hides it behind a progress bar before
 * onCreate loads the URL. The chrome client swaps the two once loading reaches 100, and the
 * WebView client keeps every followed link inside the same view.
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    WebView signUp_webview;
    private ProgressBar progressBar ;
    private ImageView img_widget ;
    ImageView back ;
    private WebSettings webSettings;
    /**
     * Set once when the activity is constructed; the chrome client compares it with the empty
     * string to decide whether to reveal the page.
     */
    String loadUrl = BASEURL.signUp_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();
        // Loading starts only after findViewByIds has attached both clients, so the first page's
        // progress reaches PQChromeClient.
        loadWebView(loadUrl);
    }

    private void loadWebView(String loadUrl) {

        signUp_webview.loadUrl(loadUrl);

    }

    private void findViewByIds() {

        signUp_webview = findViewById(R.id.signUp_webview);
        progressBar = findViewById(R.id.progressBar);
        back = findViewById(R.id.back);
        img_widget = findViewById(R.id.img_widget);
        back.setOnClickListener(this);

        // The page stays hidden behind the spinner until PQChromeClient sees progress 100.
        signUp_webview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        webSettings = signUp_webview.getSettings();
        signUp_webview.getSettings().setDomStorageEnabled(true);
        // Cached copies are used whenever present, even stale ones, and the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        signUp_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        signUp_webview.getSettings().setBuiltInZoomControls(true);
        webSettings.setSaveFormData(true);
        signUp_webview.getSettings().setLoadWithOverviewMode(true);
        signUp_webview.setScrollbarFadingEnabled(false);
        signUp_webview.getSettings().setDatabaseEnabled(true);


        signUp_webview.getSettings().setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        signUp_webview.setWebChromeClient(new PQChromeClient());
        signUp_webview.setWebViewClient(new PQClient());

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowContentAccess(true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }
    }
    /**
     * Loads every requested URL in this same WebView and returns true, so followed links never
     * leave for another app.
     */
    private class PQClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }

    }

    // Chrome client: shows the page once loading completes.
    private class PQChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Progress reaches 100 for every page, including links followed later, so the spinner
            // is hidden again each time; an empty loadUrl keeps the WebView hidden as well.
            if(newProgress == 100) {
                if(loadUrl.equals("")){
                    signUp_webview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                }
                else {
                    signUp_webview.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                }
            }
        }
    }

}
