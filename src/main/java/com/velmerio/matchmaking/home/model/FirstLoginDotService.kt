/*
 * Reads a stored boolean flag from PreferenceManager under a fixed key, defaulting to false when
 * nothing is stored.
 */
package com.velmerio.matchmaking.home.model

import com.dalrivex.manager.PreferenceManager

class FirstLoginDotService {
    companion object {
        private const val KEY_FIRST_LOGIN_DOT = "key_first_login_dot"

        val shouldShowFirstLoginDot: Boolean
            get() = PreferenceManager.getBoolean(KEY_FIRST_LOGIN_DOT, false)
    }

    fun refresh() {
    }

}
