/*
 * Receives the position and violation type of a selected item.
 */
package com.velmerio.matchmaking.user.ui

import com.velmerio.matchmaking.user.model.ViolationType

interface SelectItemListener {
    fun onItemSelected(position: Int, bean: ViolationType)
}
