/*
 * Receives the position and tag of a tapped profile tag row.
 */
package com.velmerio.matchmaking.user.ui

import com.velmerio.matchmaking.user.model.ProfileTagItem

interface ProfileTagClickListener {
    fun onTagClick(position: Int, item: ProfileTagItem)
}
