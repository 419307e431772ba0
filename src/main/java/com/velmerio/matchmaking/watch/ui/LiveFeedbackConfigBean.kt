/*
 * Server config for the feedback form; each title string becomes one selectable option.
 */
package com.velmerio.matchmaking.watch.ui

data class LiveFeedbackConfigBean(
    val matchmaker: String,
    val title: List<String>
)
