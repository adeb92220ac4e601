/*
 * Runs a status loop that reschedules itself on the main looper. Each run reads the active
 * network, sends one broadcast limited to this package, and posts itself again. onStartCommand
 * starts the loop once per service instance, and onDestroy removes the pending run to end it.
 */
package com.cylatra.mlmapp.InternetCheckProcess;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cylatra.mlmapp.LoginActivity;

/**
 * Checks connectivity again and again while it runs and broadcasts the result to the screens'
 * receivers: action LoginActivity.BroadcastStringforAction with extra "online-status" "true" or
 * "false". Starting it again while it runs keeps the one loop.
 */
public class testNetwork extends Service {

    /**
     * Milliseconds between checks.
     */
    private static final long CHECK_INTERVAL = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first start command and never cleared, so later starts only return START_STICKY.
     */
    private boolean running = false;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(LoginActivity.BroadcastStringforAction);
            intent.setPackage(getPackageName());
            intent.putExtra("online-status", String.valueOf(isOnline()));
            sendBroadcast(intent);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            handler.post(check);
        }
        return START_STICKY;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Null network info counts as offline, and a network that is still connecting counts as
        // online.
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind, so the service runs only through start commands.
        return null;
    }
}
