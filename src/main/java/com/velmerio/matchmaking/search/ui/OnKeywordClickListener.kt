/*
 * Callback that receives the plain text of a tapped keyword suggestion.
 */
package com.velmerio.matchmaking.search.ui

interface OnKeywordClickListener {
    fun onKeywordClick(text: String)
}
