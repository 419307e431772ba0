/*
 * Receives text from the H5 plugin and discards it.
 */
package com.velmerio.matchmaking.proom.live

import com.velmerio.matchmaking.h5plugin.H5PluginListener

class ProomLiveH5PluginListener : H5PluginListener {
    override fun onText(text: String?) {
    }
}
