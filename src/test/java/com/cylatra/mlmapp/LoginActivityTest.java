/*
 * Robolectric tests of LoginActivity against the Panel fixture. They cover the company code check
 * and logo at start, and the alerts for an unknown code or an unreachable server. They also cover
 * sign-in and the extras handed to MainActivity, rejected credentials, a menu with no titles, the
 * password mask toggle, and the forgot password and sign up pages.
 */
package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Model.navigationMenuProcess.navigationMenuModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    @Test
    public void startChecksCompanyAndShowsLogo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.txt_user));
        ImageView logo = login.findViewById(R.id.cmpny_logo);
        // The logo arrives asynchronously, so the test waits for a bitmap in the ImageView before
        // checking the code and URL that the logo answer set.
        Panel.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(BASEURL.companyCode, login.companyLogo_code);
        assertTrue(login.companyLogo_imageUrl.endsWith("/logo.png"));
    }

    @Test
    public void unknownCompanyCodeOrNoServerIsAlerted() throws Exception {
        String companyCode = BASEURL.companyCode;
        // BASEURL fields are static and shared across tests, so the finally block puts the real
        // code back.
        BASEURL.companyCode = "zz0";
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            Panel.waitFor(() -> Panel.alert() != null);
            assertEquals("COMPANY CODE : Invalid company code", Panel.alert());
        } finally {
            BASEURL.companyCode = companyCode;
        }
        // Port 0 picks a free port, and the socket closes when the try ends. Nothing listens there
        // afterwards, so the company code request fails and raises the server error alert.
        try (ServerSocket closed = new ServerSocket(0)) {
            BASEURL.checkCompanyCode = "http://127.0.0.1:" + closed.getLocalPort() + "/json/company_id.php";
        }
        Robolectric.buildActivity(LoginActivity.class).setup();
        Panel.waitFor(() -> "SERVER ERROR FROM GETTING COMPANY CODE".equals(Panel.alert()));
    }

    @Test
    public void signInStoresLoginAndOpensMainWithMenu() throws Exception {
        // This is the MainActivity intent that sign-in produced; its extras carry the menu titles
        // and the map from title to submenus.
        Intent main = Panel.signIn();
        assertEquals(Arrays.asList("Profile", "Genealogy", "Wallet"), main.getStringArrayListExtra(BASEURL.MENU_ITEM));
        // The unchecked cast is needed because getSerializableExtra returns Serializable.
        Map<String, ArrayList<navigationMenuModel>> map = (Map<String, ArrayList<navigationMenuModel>>) main.getSerializableExtra(BASEURL.HASH_MAP);
        assertEquals("Tree View", map.get("Genealogy").get(0).getSubmenu());
        // The login is stored under loginUserModel's simple name.
        loginUserModel stored = new userdetailSharedPreference(RuntimeEnvironment.getApplication()).getValue(loginUserModel.class.getSimpleName());
        assertEquals("Asha Verma", stored.getMembername());
        assertEquals(BASEURL.companyCode, stored.getCompanycode());
        assertNotNull(stored.getAndroid_auth_key());
    }

    @Test
    public void wrongPasswordOrEmptyFieldsAlertAndStay() throws Exception {
        // Two cases, a wrong password and both fields empty, must give the same message.
        for (String[] credentials : new String[][]{{Panel.MEMBER, "wrong"}, {"", ""}}) {
            LoginActivity login = Panel.login(credentials[0], credentials[1]);
            Panel.waitFor(() -> Panel.alert() != null);
            assertEquals("Invalid member id or password", Panel.alert());
            // A rejected login starts no activity.
            assertNull(shadowOf(login).getNextStartedActivity());
            // Dismissing the alert keeps one case's alert from being read in the next case.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void menuWithNoTitlesKeepsLoginScreen() throws Exception {
        // MenuTitle is static; nulling it lets the wait detect when this login stores its menu.
        LoginActivity.MenuTitle = null;
        LoginActivity login = Panel.login("M1003", "star-3090");
        Panel.waitFor(() -> LoginActivity.MenuTitle != null);
        // This member's menu has no titles, so an empty list is stored and no activity starts.
        assertTrue(LoginActivity.MenuTitle.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void showHideTogglesPasswordMask() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView label = login.findViewById(R.id.txt_viewPassword);
        EditText password = login.findViewById(R.id.txt_user_pass);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click flips both label and mask: "Show" goes with the password transformation,
        // "Hide" with none.
        label.performClick();
        assertEquals("Hide", label.getText().toString());
        assertNull(password.getTransformationMethod());
        label.performClick();
        assertEquals("Show", label.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordLoadsItsLinkAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgotPassword).performClick();
        // The page is built from the intent the login screen started, and its back view must
        // finish it.
        forgot_password page = Robolectric.buildActivity(forgot_password.class, Panel.started(login, forgot_password.class)).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.forgot_webview)).getLastLoadedUrl();
        assertEquals(BASEURL.ForgotPassword_link, loaded);
        // The forgot password link must use https.
        assertTrue(loaded.startsWith("https://"));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void signUpLoadsItsLinkAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_signp).performClick();
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, Panel.started(login, RegisterActivity.class)).setup().get();
        // Same check for the sign up link and page.
        assertEquals(BASEURL.signUp_link, shadowOf((WebView) page.findViewById(R.id.signUp_webview)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
