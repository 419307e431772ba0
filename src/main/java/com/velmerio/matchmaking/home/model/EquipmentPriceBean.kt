/*
 * Holds one price option; getTime formats duration, treating null as zero.
 */
package com.velmerio.matchmaking.home.model

import com.dalrivex.utils.TimeUtils

data class EquipmentPriceBean(
        public val duration: Long?,
        public val amount: Int?,
) {
    fun getTime():String {
        return TimeUtils.formatDuration(duration?:0)
    }
}
