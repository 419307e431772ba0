/*
 * Callbacks for the PK user chosen to watch and for watching ending.
 */
package com.velmerio.matchmaking.live.ui

import com.velmerio.matchmaking.live.model.PKUserBean

interface WatchPkListener {
    fun onWatchPkUser(pkUser: PKUserBean)
    fun onWatchStopped()
}
