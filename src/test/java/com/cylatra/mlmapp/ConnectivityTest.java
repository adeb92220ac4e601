/*
 * Robolectric tests of the testNetwork status loop and of how the login and main screens react to
 * its broadcasts. Each test starts the Panel fixture and starts the service by hand. It then
 * advances the main looper to run checks and reads the sent broadcasts back from the application
 * shadow.
 */
package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cylatra.mlmapp.InternetCheckProcess.testNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    /**
     * Returns the online-status extras of every broadcast with the status action sent so far, in
     * send order.
     */
    private static List<String> statuses() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> LoginActivity.BroadcastStringforAction.equals(intent.getAction()))
                .map(intent -> intent.getStringExtra("online-status")).collect(Collectors.toList());
    }

    /**
     * Drops the active network, then advances five seconds, which is one check interval, so the
     * next check reports false.
     */
    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void serviceBroadcastsStatusAndLoginShowsSnackbars() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent started = shadowOf(login).getNextStartedService();
        assertEquals(testNetwork.class.getName(), started.getComponent().getClassName());
        // Two start commands go to one instance; the running flag keeps a single loop, so idling
        // yields one "true", not two.
        ServiceController<testNetwork> service = Robolectric.buildService(testNetwork.class, started).create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("true"), statuses());
        assertEquals("You are connected with internet..", Panel.snackbar(login));

        goOffline();
        assertEquals(List.of("true", "false"), statuses());
        assertEquals("You are not connected with internet..", Panel.snackbar(login));

        service.destroy();
        // Twenty seconds span four intervals, yet the count stays at two because destroy removed
        // the pending check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, statuses().size());
    }

    @Test
    public void mainShowsOnlyTheOfflineSnackbar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Panel.signIn()).setup().get();
        Robolectric.buildService(testNetwork.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity shows nothing while online, unlike the login screen.
        assertNull(Panel.snackbar(main));
        goOffline();
        assertEquals("You are not connected with internet..", Panel.snackbar(main));
    }
}
