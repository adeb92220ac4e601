/*
 * Shows one member-area page for the logged-in user, either as a web page in a WebView or as an
 * account statement list in a RecyclerView. onCreate reads the session user from shared
 * preferences, and reads the submenu link, wallet type and title from the intent extras.
 * loadWebView then builds a member-server URL that carries the company code, member id and auth
 * key as query parameters. For the debit/credit statement page it fetches statement rows through a
 * JSON POST instead and leaves loadurl empty. When progress reports 100, the Chrome client reads
 * loadurl to choose between the WebView and the list, and the WebView client only follows links
 * whose scheme and host match the member server.
 */
package com.cylatra.mlmapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.Adapters.customWidgetStatementAdapter;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.accountStatementWidgetModel;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import java.util.List;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    WebView new_webView;
    private WebSettings webSettings;
    private TextView tv_title;
    /**
     * Holds the URL the WebView loads. Empty means statement-list mode, and PQChromeClient checks
     * for that when progress reports 100.
     */
    String loadurl = "";
    /**
     * When this is non-empty, the wallet statement URL is used and subMenuLink is ignored.
     */
    private String walletType = "";
    private String title = "";
    private loginUserModel user_detail;
    RecyclerView account_balance_recyclerView;
    ImageView back;
    private ImageView img_widget;
    private String subMenuLink;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Get User_Detail session data
        user_detail = new userdetailSharedPreference(this).getValue(loginUserModel.class.getSimpleName());


        // Each extra is read as a String, and getString yields null for values of other types.
        // Only the three BASEURL keys are kept; any other key is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String val = bundle.getString(key);

                if (key.equals(BASEURL.SUBMENU_LINK)) {
                    subMenuLink = val;
                }
                if (key.equals(BASEURL.WALLET_TYPE)) {
                    walletType = val;
                }
                if (key.equals(BASEURL.TITLE)) {
                    title = val;
                }
            }
        }
        findViewByIds();
        back.setOnClickListener(this);
        img_widget.setOnClickListener(this);

        // Must run after findViewByIds, since loadWebView writes to tv_title and new_webView.
        loadWebView(subMenuLink);
    }


    /**
     * Builds one of three URL shapes. Wallet "Main Wallet" gives
     * "...debitcreditstatment.php?companycode=..&memberid=..&android_auth_key=..&wallet=Main%20Wallet".
     * A link "page.php?x=1" gets the parameters appended with "&", and "page.php" gets them with
     * "?".
     */
    private void loadWebView(String subMenuLink) {
        tv_title.setText(title);
        if (!walletType.equals("")) {
            // Only spaces are escaped; every other character in the wallet type passes through as
            // given.
            String WalletType = walletType.replace(" ", "%20");
            loadurl = BASEURL.MEMBER_SERVER + "debitcreditstatment.php?companycode=" + user_detail.getCompanycode() + "&memberid=" + user_detail.getMemberid() + "&android_auth_key=" + user_detail.getAndroid_auth_key() + "&wallet=" + WalletType;
        } else {
            // Whether the link already has a query string decides if the session parameters join
            // with "&" or start one with "?".
            if (subMenuLink.contains("?")) {
                Log.e("CAT", "IN load url ?");
                // For the statement page no URL is built; rows come from the widget API and
                // loadurl stays empty.
                if (subMenuLink.contains("debitcreditstatment.php")) {
                    getStatementWidget();
                } else {
                    Log.e("CAT", "IN load url ? not debitcreditstatement");
                    loadurl = BASEURL.MEMBER_SERVER + subMenuLink + "&companycode=" + user_detail.getCompanycode() + "&memberid=" + user_detail.getMemberid() + "&android_auth_key=" + user_detail.getAndroid_auth_key();
                }
            } else {
                Log.e("CAT", "IN load url ? else");
                if (subMenuLink.contains("debitcreditstatment.php")) {
                    Log.e("CAT", "IN load url ? else debitcreditstatement");
                    getStatementWidget();
                } else {
                    Log.e("CAT", "IN load url ? else not debitcreditstatement");
                    if (title.equalsIgnoreCase("Tree View")) {
                        loadurl = BASEURL.MEMBER_SERVER + subMenuLink + "?companycode=" + user_detail.getCompanycode() + "&memberid=" + user_detail.getMemberid() + "&android_auth_key=" + user_detail.getAndroid_auth_key();
                    } else {
                        loadurl = BASEURL.MEMBER_SERVER + subMenuLink + "?companycode=" + user_detail.getCompanycode() + "&memberid=" + user_detail.getMemberid() + "&android_auth_key=" + user_detail.getAndroid_auth_key();
                    }
                }
            }
        }
        // A built URL whose scheme or host differs from MEMBER_SERVER is blanked, so nothing is
        // loaded into the WebView and the list path is taken.
        if (!loadurl.equals("") && !isMemberServerUrl(loadurl)) {
            loadurl = "";
        }
        // the auth key is cut off before logging
        Log.e("CAT", "LOAD URL IS : " + loadurl.split("&android_auth_key=")[0]);
        // Called even when loadurl is empty.
        new_webView.loadUrl(loadurl);
    }

    private boolean isMemberServerUrl(String url) {
        Uri base = Uri.parse(BASEURL.MEMBER_SERVER);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getEncodedAuthority() != null
                && base.getEncodedAuthority().equalsIgnoreCase(target.getEncodedAuthority());
    }

    /**
     * No request is made without a session user, and in that case the progress bar is left
     * visible.
     */
    private void getStatementWidget() {
        if (user_detail != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(BASEURL.COMPANYCODE, user_detail.getCompanycode());
            jsonObject.addProperty(BASEURL.MEMBERID, user_detail.getMemberid());
            Log.e("CAT", "dibitcreditstatement : " + jsonObject);
            // The auth key is added after the log line, so the logged JSON shows only the company
            // code and member id.
            jsonObject.addProperty(BASEURL.ANDROID_AUTH_KEY, user_detail.getAndroid_auth_key());
            Ion.with(this).load(BASEURL.ACCOUNT_STATEMENT_WIDGET).setJsonObjectBody(jsonObject).as(accountStatementWidgetModel.class).setCallback(new FutureCallback<accountStatementWidgetModel>() {
                @Override
                public void onCompleted(Exception e, accountStatementWidgetModel result) {
                    // Hidden on every completion, whether it succeeded or failed.
                    progressBar.setVisibility(View.GONE);
                    // The alert shows only when there is an error and no result. A non-null result
                    // is displayed even if an exception also came back.
                    if (e != null && result == null) {
                        BASEURL.ShowAlertDialog(WebActivity.this, "Alert", "Failed to fetch Account Statement Detail..");
                    }
                    if (result != null) {
                        setDataToView(result.getResponse());
                    }
                }
            });
        }
    }

    /**
     * Sets a new adapter on each call, replacing any previous rows; the adapter gets the
     * application context, not the activity.
     */
    private void setDataToView(List<accountStatementWidgetModel.Response> response) {
        customWidgetStatementAdapter adapter = new customWidgetStatementAdapter(getApplicationContext(), response);
        account_balance_recyclerView.setAdapter(adapter);

    }

    private void findViewByIds() {
        tv_title = findViewById(R.id.tv_title);
        back = findViewById(R.id.back);
        img_widget = findViewById(R.id.img_widget);

        account_balance_recyclerView = findViewById(R.id.account_balance_recyclerView);
        // Rows may change the list's size, so fixed size is off; the linear manager stacks rows
        // vertically.
        account_balance_recyclerView.setHasFixedSize(false);
        account_balance_recyclerView.setLayoutManager(new LinearLayoutManager(this));

        new_webView = findViewById(R.id.new_webView);
        progressBar = findViewById(R.id.progressBar);
        // The WebView stays hidden and the spinner shows until PQChromeClient sees progress reach
        // 100.
        new_webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        webSettings = new_webView.getSettings();
        new_webView.getSettings().setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        new_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        new_webView.getSettings().setBuiltInZoomControls(true);// show zoom

        webSettings.setSaveFormData(true);

        new_webView.getSettings().setLoadWithOverviewMode(true);
        new_webView.setScrollbarFadingEnabled(false);
        new_webView.getSettings().setDatabaseEnabled(true);

        new_webView.getSettings().setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on, file access is off, and mixed HTTP content on HTTPS
        // pages is never loaded.
        webSettings.setAllowFileAccess(false);
        new_webView.setWebChromeClient(new PQChromeClient());
        new_webView.setWebViewClient(new PQClient());
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowContentAccess(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_widget:
                // Starts MainActivity on top of this one without finishing it, so back returns
                // here.
                Intent i = new Intent(WebActivity.this, MainActivity.class);
                startActivity(i);
                break;
        }
    }


    /**
     * Returns true for every URL, so the WebView never navigates on its own. Member-server URLs
     * are reloaded explicitly, and any other link is dropped with no feedback.
     */
    private class PQClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isMemberServerUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class PQChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only the final progress value switches views. Empty loadurl means statement mode, so
            // the list is shown; otherwise the loaded page is shown.
            if (newProgress == 100) {
                if (loadurl.equals("")) {
                    new_webView.setVisibility(View.GONE);
                    account_balance_recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    new_webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

}
