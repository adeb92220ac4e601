package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.cylatra.mlmapp.Utilities.BASEURL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import panelstub.PanelServer;

/** The panel stand-in for the tests: BASEURL pointed at it, and waits for the app's callbacks. */
final class Panel {
    static final String MEMBER = "M1001", PASSWORD = "sun-4421";
    private static PanelServer server;

    static void start() throws IOException {
        // The server is created once and kept for the whole test run, since the field is static.
        // The BASEURL fields are set on every call, not only when the server is created.
        if (server == null) {
            server = PanelServer.start();
        }
        String json = server.url() + "json/";
        BASEURL.SERVER = json;
        BASEURL.checkCompanyCode = json + "company_id.php";
        BASEURL.checkCompanyLogo = json + "company_logo.php";
        BASEURL.checkCompanyLogin = json + "company_login.php";
        BASEURL.NAV_MENU_ITEMS = json + "get_menu_janki.php";
        BASEURL.WIDGET_DATA = json + "widget.php";
        BASEURL.ACCOUNT_STATEMENT_WIDGET = json + "account_statement_wiget.php";
    }

    /**
     * Polls up to 1000 times, 10 ms apart, which is about 10 s plus looper work. Each pass runs
     * the main looper so that callbacks posted to it can run. A timeout fails the test instead of
     * returning.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts LoginActivity, waits for the logo answer and taps login with these credentials. */
    static LoginActivity login(String memberId, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.companyLogo_code != null);
        ((EditText) login.findViewById(R.id.txt_user)).setText(memberId);
        ((EditText) login.findViewById(R.id.txt_user_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in through LoginActivity and returns the intent with which it opens MainActivity. */
    static Intent signIn() throws InterruptedException {
        LoginActivity login = login(MEMBER, PASSWORD);
        // peek leaves the intent queued, so started() below still finds it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, MainActivity.class);
    }

    /** The intent that the activity started last, checked to open the given class. */
    static Intent started(Activity from, Class<?> opened) {
        // getNextStartedActivity removes the intent from the queue. With no activity started it
        // gives null, and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The message of the alert that BASEURL.ShowAlertDialog showed last, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing counts as none.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvalert_msg);
        return message == null ? null : message.getText().toString();
    }

    /** Waits until MainActivity's drawer has opened; an animated open needs computeScroll here. */
    static void drawerOpens() throws InterruptedException {
        waitFor(() -> {
            MainActivity.drawerLayout.computeScroll();
            return MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
    }

    /** The text of the snackbar shown last in the activity's window, or null. */
    static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static String snackbar(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        // Searches depth first. A later match overwrites an earlier one, so the last snackbar text
        // in child order wins; null means none was found.
        String text = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = snackbar(((ViewGroup) view).getChildAt(i));
                text = found == null ? text : found;
            }
        }
        return text;
    }
}
