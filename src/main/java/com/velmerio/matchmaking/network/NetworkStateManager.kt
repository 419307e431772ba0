/*
 * Tracks which contexts listen for connectivity changes and gives each its own CONNECTIVITY_ACTION
 * receiver. On every broadcast the receiver reads the active network and posts a NetWorkBean
 * carrying one of the STATE_ constants. Each register must be paired with an unregister using the
 * same context.
 */
package com.velmerio.matchmaking.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dalrivex.manager.EventBusManager

/**
 * Watches connectivity for the screens that register, and posts a NetWorkBean on the event bus
 * each time it changes.
 */
class NetworkStateManager private constructor() {

    companion object {
        @JvmStatic
        val instance = NetworkStateManager()

        const val STATE_NONE = 0
        const val STATE_MOBILE = 2
        const val STATE_WIFI = 3
        const val STATE_OTHER = 4
    }

    /**
     * Holds each registered context strongly until unregister removes it; a second register with
     * the same context is ignored.
     */
    private val receivers = HashMap<Context, BroadcastReceiver>()

    fun register(context: Context) {
        if (receivers.containsKey(context)) {
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                EventBusManager.getInstance().eventBus.post(NetWorkBean(currentState(c)))
            }
        }
        receivers[context] = receiver
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister(context: Context) {
        // A context that was never registered, or was already unregistered, is a no-op.
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }

    private fun currentState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network there are no capabilities, which gives STATE_NONE.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return STATE_NONE
        return when {
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transport reports
            // STATE_WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> STATE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> STATE_MOBILE
            else -> STATE_OTHER
        }
    }
}
