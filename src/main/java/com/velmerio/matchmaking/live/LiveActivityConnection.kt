/*
 * Binds to an Android service only to log connect and disconnect events at debug level; the
 * IBinder it receives is neither kept nor used.
 */
package com.velmerio.matchmaking.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.dalrivex.utils.LivingLog

internal class LiveActivityConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("LiveActivity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("LiveActivity", "onServiceDisconnected")
    }
}
