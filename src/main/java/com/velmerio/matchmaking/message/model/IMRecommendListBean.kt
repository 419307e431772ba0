/*
 * Holds an optional list of recommended message beans under the data field.
 */
package com.velmerio.matchmaking.message.model

import androidx.annotation.Keep

@Keep
data class IMRecommendListBean(
    val data: List<IMRecommendBean>?
)
