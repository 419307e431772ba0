/*
 * onStop binds LivePlayerService when a connection is set; onResume and onDestroy unbind it.
 * isLiveServiceBound records whether a bind succeeded, so that each unbind pairs with a real bind.
 */
package com.velmerio.matchmaking.base

import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.UserUtils
import com.velmerio.matchmaking.service.LivePlayerService

/**
 * The base of screens that show snackbars over their content (the live rooms). A host screen that
 * sets [liveServiceConnection] binds [LivePlayerService] in the background, which keeps its live
 * going, and unbinds it back in front or when it closes.
 */
open class SnackBarActivity : BaseActivity() {

    protected var liveServiceConnection: ServiceConnection? = null
    private var isLiveServiceBound = false

    override fun onStop() {
        super.onStop()
        val connection = liveServiceConnection ?: return
        // The bind is skipped when the screen is finishing or below Android O, so closing the
        // screen never starts the service.
        if (!isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(this, LivePlayerService::class.java)
                .putExtra(LivePlayerService.EXTRA_USER_NAME, UserUtils.getNickname())
            // BIND_AUTO_CREATE creates the service if it is not running. bindService returns false
            // when the bind fails, and then nothing is unbound later.
            isLiveServiceBound = bindService(intent, connection, BIND_AUTO_CREATE)
        }
    }

    override fun onResume() {
        super.onResume()
        stopLiveService()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLiveService()
    }

    private fun stopLiveService() {
        val connection = liveServiceConnection ?: return
        // unbindService throws for a connection that is not bound, so the flag guards the call. A
        // resume with no earlier bind does nothing.
        if (isLiveServiceBound) {
            unbindService(connection)
            isLiveServiceBound = false
        }
    }
}
