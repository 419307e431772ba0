/*
 * Supplies an H5 plugin listener whose text callback ignores every value, including null.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.h5plugin.H5PluginListener

class InitViewTextListener : H5PluginListener {
    override fun onText(text: String?) {}
}
