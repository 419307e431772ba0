/*
 * Implemented by DynamicFragment, whose onRefresh reloads the list without moving it to the top.
 */
package com.velmerio.matchmaking.home.ui

/**
 * DynamicAdapter asks its host for a fresh page, e.g. once its last feed is deleted.
 */
interface DynamicAdapterListener {
    fun onRefresh()
}
