/*
 * Connection callbacks for a bound service that only log connect and disconnect under the
 * YuleLiveActivity tag; the IBinder received is neither stored nor used.
 */
package com.velmerio.matchmaking.yule.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.dalrivex.utils.LivingLog

class YuleLiveConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("YuleLiveActivity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("YuleLiveActivity", "onServiceDisconnected")
    }
}
