/*
 * Plugs into the H5 plugin as a listener whose text callback ignores every message.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.h5plugin.H5PluginListener

class MeetRoomWatchH5Listener : H5PluginListener {
    override fun onText(text: String?) {}
}
