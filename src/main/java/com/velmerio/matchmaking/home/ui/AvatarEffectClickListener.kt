/*
 * Callback that receives a chosen equipment item and its adapter position.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.home.model.EquipmentItemBean

interface AvatarEffectClickListener {
    fun onEffectClicked(item: EquipmentItemBean, pos: Int)
}
