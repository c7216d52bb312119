/*
 * Watches the device's connectivity between start and stop and tells the listener when the
 * network becomes available or unavailable (each change once).
 */
package com.netease.ldzww.playroom.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity between start and stop is watched, and the listener is told only when availability
 * flips from the last known state. The state is read once in start, so the first broadcast after
 * registering does not raise an event on its own.
 */
public class NetworkMonitor {

    public enum NetworkEvent {
        NETWORK_AVAILABLE,
        NETWORK_UNAVAILABLE
    }

    public interface NetworkListener {
        void onNetworkEvent(NetworkEvent event);
    }

    private final Context context;
    private final NetworkListener listener;
    /**
     * Boxed so that null can mean no state recorded yet; a broadcast arriving while it is null
     * only records the state and notifies no one.
     */
    private Boolean available;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = isNetworkAvailable();
            // The null check runs first, so the unboxing in available != now never sees null.
            if (available == null || available != now) {
                boolean first = available == null;
                available = now;
                if (!first) {
                    listener.onNetworkEvent(now ? NetworkEvent.NETWORK_AVAILABLE : NetworkEvent.NETWORK_UNAVAILABLE);
                }
            }
        }
    };

    public NetworkMonitor(Context context, NetworkListener listener) {
        // The application context is kept so the receiver is not tied to a shorter-lived context;
        // the given context is used only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public void start() {
        // Guards keep register and unregister paired, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (started) {
            return;
        }
        started = true;
        available = isNetworkAvailable();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        context.unregisterReceiver(receiver);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network both count as unavailable.
        return info != null && info.isConnected();
    }
}
