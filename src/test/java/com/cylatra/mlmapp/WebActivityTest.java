/*
 * Robolectric tests of WebActivity against the local panel stub. Each test first signs in through
 * Panel, so the login record with its auth key is stored, and then opens WebActivity with a
 * submenu link and a title. The first test checks the member URL that the WebView loads, the page
 * settings, how tapped links are handled and the two header buttons. The second checks that the
 * statement link shows the panel's wallets, and that tapping a wallet opens another WebActivity
 * with that wallet's statement.
 */
package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The query that the app should append to member pages, built in setUp from the auth key saved
     * at login.
     */
    String login;

    @Before
    public void setUp() throws Exception {
        // Runs first, so that BASEURL's endpoints point at the stub before LoginActivity posts to
        // them.
        Panel.start();
        Panel.signIn();
        // Read only after signIn has returned, by which point LoginActivity has started
        // MainActivity; the record is stored under the model's simple class name.
        loginUserModel user = new userdetailSharedPreference(RuntimeEnvironment.getApplication()).getValue(loginUserModel.class.getSimpleName());
        login = "companycode=" + BASEURL.companyCode + "&memberid=" + Panel.MEMBER + "&android_auth_key=" + user.getAndroid_auth_key();
    }

    /**
     * setup() drives the activity through create, start and resume, so the page has been loaded
     * when this returns.
     */
    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebActivity open(String link) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(BASEURL.SUBMENU_LINK, link).putExtra(BASEURL.TITLE, "Page"));
    }

    /**
     * The URL that Robolectric's WebView shadow recorded last, or null if nothing was loaded.
     */
    private static String loaded(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.new_webView)).getLastLoadedUrl();
    }

    @Test
    public void memberPageCarriesStoredLoginAndButtonsGoHomeOrBack() {
        // A link with no query gets "?" before the login; the one below already has "?month=1", so
        // it gets "&".
        assertEquals(BASEURL.MEMBER_SERVER + "direct_team.php?" + login, loaded(open("direct_team.php")));
        WebActivity web = open("payout.php?month=1");
        assertEquals(BASEURL.MEMBER_SERVER + "payout.php?month=1&" + login, loaded(web));
        assertEquals("Page", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.new_webView);
        assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // a tapped link is loaded once, by the app, and only on the member server
        WebViewClient links = shadowOf(page).getWebViewClient();
        // Both taps return true, so the WebView loads neither URL itself. The last loaded URL is
        // still rank.php on the member server, which shows that the foreign link was never loaded.
        assertTrue(links.shouldOverrideUrlLoading(page, BASEURL.MEMBER_SERVER + "rank.php"));
        assertTrue(links.shouldOverrideUrlLoading(page, "https://elsewhere.example/rank.php"));
        assertEquals(BASEURL.MEMBER_SERVER + "rank.php", loaded(web));
        // Panel.started takes the intent that the home icon started and checks that it opens
        // MainActivity.
        web.findViewById(R.id.img_widget).performClick();
        Panel.started(web, MainActivity.class);
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void statementLinkListsWalletsAndWalletOpensItsStatement() throws Exception {
        WebActivity web = open("debitcreditstatment.php");
        RecyclerView wallets = web.findViewById(R.id.account_balance_recyclerView);
        // The adapter is set only after the panel answers; waitFor idles the main looper for up to
        // 1000 rounds of 10 ms.
        Panel.waitFor(() -> wallets.getAdapter() != null);
        assertEquals(3, wallets.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its rows; without this,
        // findViewHolderForAdapterPosition(0) gives null.
        shadowOf(Looper.getMainLooper()).idle();
        View wallet = wallets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Main Wallet", ((TextView) wallet.findViewById(R.id.widget_tv)).getText().toString());
        assertEquals("8200", ((TextView) wallet.findViewById(R.id.widget_tv_sqlquery)).getText().toString());
        wallet.performClick();
        WebActivity statement = open(Panel.started(web, WebActivity.class));
        // The wallet name is percent-encoded, so "Main Wallet" becomes "Main%20Wallet" after the
        // login query.
        assertEquals(BASEURL.MEMBER_SERVER + "debitcreditstatment.php?" + login + "&wallet=Main%20Wallet", loaded(statement));
    }
}
