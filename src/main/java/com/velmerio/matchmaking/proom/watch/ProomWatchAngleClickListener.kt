/*
 * Forwards angel-entry clicks to the fragment's contribution dialog, called with null and false.
 */
package com.velmerio.matchmaking.proom.watch

class ProomWatchAngleClickListener(private val fragment: ProomWatchFragment) :
    ProomWatchAngleListener {
    override fun onAngleClick() {
        fragment.showContributionDialog(null, false)
    }
}
