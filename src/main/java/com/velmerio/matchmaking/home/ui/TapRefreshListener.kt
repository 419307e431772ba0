/*
 * Lets a container ask its current page to refresh, as TrendFragment.refresh does.
 */
package com.velmerio.matchmaking.home.ui

interface TapRefreshListener {
    fun refresh();
}
