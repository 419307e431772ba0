/*
 * The listener is fixed at construction and may be null, in which case every broadcast is ignored.
 * Only the two reason values shown below reach it.
 */
package com.dalrivex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS: tells its listener when the user pressed Home
 * (reason "homekey") or opened the recent apps.
 */
public class HomeKeyEventBroadCastReceiverLite extends BroadcastReceiver {
    public interface Listener {
        void a();
    }

    private final Listener listener;

    public HomeKeyEventBroadCastReceiverLite(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // equals is called on the literals, so a broadcast without a reason extra simply does not
        // match; all other reasons are ignored as well.
        if (listener != null && ("homekey".equals(reason) || "recentapps".equals(reason))) {
            listener.a();
        }
    }
}
