/*
 * Declares handleFrom, which takes a from string and does no work.
 */
package com.velmerio.matchmaking.home.model

class ActiveDotService {
    fun handleFrom(from: String) {
    }

    companion object {

    }
}
