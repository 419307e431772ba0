/*
 * Forwards jiaoyou-bar clicks to the fragment's contribution dialog, called with null and false.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.proom.live.ProomJiaoyouClickListener

class ProomWatchJiaoyouClickListener(private val fragment: ProomWatchFragment) :
    ProomJiaoyouClickListener {
    override fun onClick() {
        fragment.showContributionDialog(null, false)
    }
}
