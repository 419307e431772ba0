/*
 * An instance stores a tag and a close callback and listens for one app-internal action; bindTo
 * sends that action carrying the new screen's tag. unregister must be paired with register on the
 * same context, because the receiver stays registered with that context until then.
 */
package com.dalrivex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Only one camera screen at a time: bindTo announces a new one under its tag, and each
 * registered screen whose tag differs runs its close callback.
 */
public class CloseCameraActivityBroadCastReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.dalrivex.action.CLOSE_CAMERA_ACTIVITY";
    private static final String EXTRA_TAG = "tag";

    private String tag;
    private Runnable onClose;

    public static void bindTo(Context context, String tag) {
        // setPackage keeps the broadcast inside this app, and RECEIVER_NOT_EXPORTED in register
        // stops other apps from sending it.
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_TAG, tag));
    }

    public void register(Context context, String tag, Runnable onClose) {
        this.tag = tag;
        this.onClose = onClose;
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        // Clearing onClose makes a broadcast that is delivered after unregister do nothing.
        onClose = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals treats two null tags as equal, so a screen never closes itself for its
        // own announcement.
        if (onClose != null && !android.text.TextUtils.equals(tag, intent.getStringExtra(EXTRA_TAG))) {
            onClose.run();
        }
    }
}
