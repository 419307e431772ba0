/*
 * Callback fired when the search history view's clear control is tapped.
 */
package com.velmerio.matchmaking.search.ui

interface SearchHistoryClearListener {
    fun onClearHistory()
}
