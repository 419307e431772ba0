/*
 * Receives the zero-based index of the price option tapped in EquipmentPopupMenu.
 */
package com.velmerio.matchmaking.home.ui

interface EquipmentSelectListener {
    fun onSelect(select:Int)
}
