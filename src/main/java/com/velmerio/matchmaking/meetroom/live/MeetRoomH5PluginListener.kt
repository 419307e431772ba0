package com.velmerio.matchmaking.meetroom.live

import com.velmerio.matchmaking.h5plugin.H5PluginListener

/**
 * Accepts H5 plugin text and drops it.
 */
class MeetRoomH5PluginListener : H5PluginListener {
    override fun onText(text: String?) {
        // Text from the H5 plugin is not used here.
    }
}
