/*
 * Describes one equipment item with its price options. acquired, adorned and cur_price are var, so
 * callers change owned state, worn state and the selected price on the same instance, and
 * getCurrentPrice reads the selected option.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.NamePlateBean

data class EquipmentItemBean(
        public val category: Int,
        public val type: Int,
        public val config_id: String,
        public val name: String,
        public val desc: String?,
        public val icon: String?,
        public val tag: String?,
        public val schema: String?,
        public val prices: List<EquipmentPriceBean>?,
        public var acquired: Boolean?,    // 是否已拥有
        public var adorned: Boolean?,   // 是否正在装备
        public val expired_at: Long?,
        public val nameplate: NamePlateBean?,
        public val avatar_frame: AvatarFrameBean?,
        public val enter_effect: GiftBean?,
        public var cur_price: Int?,    // 目前正在选择的价格位置
)
{
        fun getCurrentPrice(): EquipmentPriceBean? {
                val index = cur_price ?: 0
                // A null prices list counts as size 0, so null is returned. An index at or past
                // the size also gives null, e.g. cur_price 2 with two prices.
                val maxSize = prices?.size ?: 0
                return if( maxSize > index) prices?.get(index) else null
        }
}
