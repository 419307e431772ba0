/*
 * Holds one recommended message text with its source and pay codes; source 1 means system.
 */
package com.velmerio.matchmaking.message.model

import androidx.annotation.Keep

@Keep
data class IMRecommendBean(
    val text: String,
    val source: Int?,
    val pay_type: Int?
) {
    fun isSystem(): Boolean{
        return source == 1
    }
}
