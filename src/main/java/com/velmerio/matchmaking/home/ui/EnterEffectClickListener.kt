/*
 * Callbacks from EnterEffectAdapter and its cells. onItemSelected also receives the position, and
 * the adapter calls it after each page with the item it treats as selected.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.home.model.EquipmentItemBean

/**
 * Taps on an enter-effect cell: the cell selects it, its title opens its preview.
 */
interface EnterEffectClickListener {
    fun onItemSelected(item: EquipmentItemBean, pos: Int)
    fun onItemClicked(item: EquipmentItemBean)
}
