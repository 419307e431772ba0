/*
 * Display data for one level row rendered by UserLevelItemView.
 */
package com.velmerio.matchmaking.user.ui

data class UserLevelItemBean(
    val icon: String,
    val title: String,
    val subtitle: String,
    val desc: String,
)
