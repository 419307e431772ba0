/*
 * Declares handleFrom, which takes a from string and does no work.
 */
package com.velmerio.matchmaking.home.model

class ActiveOaidService {
    fun handleFrom(from: String) {
    }

    companion object {

    }
}
