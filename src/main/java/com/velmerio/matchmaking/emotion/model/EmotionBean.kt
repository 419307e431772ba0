/*
 * Holds the emotion list that EmotionListRequest parses from the response JSON.
 */
package com.velmerio.matchmaking.emotion.model

data class EmotionBean(
    val list: List<EmotionItemBean>
)
