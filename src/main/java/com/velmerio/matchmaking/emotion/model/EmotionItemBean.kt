/*
 * One emotion entry in the list: an id string, a title and an icon.
 */
package com.velmerio.matchmaking.emotion.model

data class EmotionItemBean(
    val emotion_id: String,
    val title: String,
    val icon: String,
)
