/*
 * Receives taps on a search result row and on its join button.
 */
package com.velmerio.matchmaking.search.ui

import com.velmerio.matchmaking.search.model.SearchUserItemBean

interface SearchResultListener {
    fun onItemClick(item: SearchUserItemBean)
    fun onJoinClick(item: SearchUserItemBean)
}
