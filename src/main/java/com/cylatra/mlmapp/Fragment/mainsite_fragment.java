/*
 * Builds the website tab as a single WebView: it inflates it as the fragment's whole view, turns
 * on JavaScript and DOM storage, and loads BASEURL.websiteLink.
 */
package com.cylatra.mlmapp.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cylatra.mlmapp.R;
import com.cylatra.mlmapp.Utilities.BASEURL;

/**
 * The WWW tab: the company website in a WebView; links open inside it.
 */
public class mainsite_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast to WebView, so fragment_mainsite must keep a WebView as its
        // root.
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_mainsite, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BASEURL.websiteLink);
        return webView;
    }
}
