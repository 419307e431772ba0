/*
 * Service connection that only logs connect and disconnect events under the activity tag. The
 * bound IBinder is neither stored nor used.
 */
package com.velmerio.matchmaking.meetroom.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.dalrivex.utils.LivingLog

class MeetRoomLiveConnection : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder
    ) {
        LivingLog.logDebug("MeetRoomLiveActivity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.logDebug("MeetRoomLiveActivity", "onServiceDisconnected")
    }
}
