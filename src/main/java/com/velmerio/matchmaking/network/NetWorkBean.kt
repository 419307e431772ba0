package com.velmerio.matchmaking.network

/**
 * The network a screen is on, posted when it changes: 0 none, 2 mobile, 3 Wi-Fi, 4 another kind.
 */
data class NetWorkBean(val state: Int)
