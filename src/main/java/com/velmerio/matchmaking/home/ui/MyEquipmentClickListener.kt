/*
 * Callbacks through which the equipment adapter and its rows report selections and item actions.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.home.model.EquipmentItemBean

interface MyEquipmentClickListener {
    fun onItemSelected(item: EquipmentItemBean, pos: Int)
    fun onItemAction(item: EquipmentItemBean)
}
