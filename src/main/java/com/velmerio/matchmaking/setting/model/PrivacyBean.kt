/*
 * Holds two nullable privacy flags, suggest_feed and gift_confirm.
 */
package com.velmerio.matchmaking.setting.model

data class PrivacyBean(
    val suggest_feed: Boolean?,
    val gift_confirm: Boolean?
)
