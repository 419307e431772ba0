package com.velmerio.matchmaking.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.velmerio.matchmaking.R

/**
 * Bound by a host's live room while it is in the background, so the live keeps running: it shows
 * an ongoing notification naming the host ([EXTRA_USER_NAME]) until the room unbinds it.
 */
class LivePlayerService : Service() {

    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder {
        val userName = intent?.getStringExtra(EXTRA_USER_NAME) ?: ""
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "直播", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(userName)
            .setContentText("直播中")
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stopForeground(true)
        return super.onUnbind(intent)
    }

    companion object {
        const val EXTRA_USER_NAME = "extra_user_name"
        private const val CHANNEL_ID = "live_player"
        private const val NOTIFICATION_ID = 1001
    }
}
