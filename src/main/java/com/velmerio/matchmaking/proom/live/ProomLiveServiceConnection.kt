/*
 * Logs under the ProomLiveActivity tag when a bound service connects or disconnects. The received
 * IBinder is neither stored nor used, so no calls reach the service.
 */
package com.velmerio.matchmaking.proom.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.dalrivex.utils.LivingLog

class ProomLiveServiceConnection :ServiceConnection{
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.logDebug("ProomLiveActivity","onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("ProomLiveActivity","onServiceDisconnected")
    }

}
