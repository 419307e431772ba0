/*
 * Picks the fragment's path for a page or failure, unless the list is empty.
 */
package com.dalrivex.baseui.feed.rlw

/**
 * What a page does to the list: REFRESH replaces it, APPEND adds to its end.
 */
enum class PageListType {
    REFRESH,
    APPEND
}
