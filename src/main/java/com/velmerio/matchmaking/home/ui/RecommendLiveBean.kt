/*
 * Pairs a live id with its type; isValid is true only when the id is neither null nor empty.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils

data class RecommendLiveBean(
    val live_id: String?,
    val live_type: Int?
) {
    val isValid: Boolean get() = !TextUtils.isEmpty(live_id)
}
