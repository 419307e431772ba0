/*
 * Turns nullable profile-entrance fields from the server into simple checks.
 */
package com.velmerio.matchmaking.config

import android.text.TextUtils

data class MineEntranceBean(
    val equip_store: Boolean?,
    /**
     * 神秘人等级
     */
    val mystery_level: Int?,
    val share_invte: String?
) {
    /**
     * A null equip_store counts as false.
     */
    fun hasEqip() = equip_store?:false

    fun hasShareInvite() = !TextUtils.isEmpty(share_invte)


}
