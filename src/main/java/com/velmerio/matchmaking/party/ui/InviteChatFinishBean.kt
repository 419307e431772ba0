/*
 * Immutable title, description and url, with data-class equality and copy.
 */
package com.velmerio.matchmaking.party.ui

data class InviteChatFinishBean(val title: String, val desc: String, val url: String)
