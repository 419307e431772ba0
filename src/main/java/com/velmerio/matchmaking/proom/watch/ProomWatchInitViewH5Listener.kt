/*
 * An H5 plugin listener whose text callback ignores every input.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.h5plugin.H5PluginListener

class ProomWatchInitViewH5Listener : H5PluginListener {

    override fun onText(text: String?) = Unit

}
