package com.dalrivex.baseui.feed.rlw

/**
 * One page for the list: its items, whether the server has more after it, and how it applies.
 */
class PageList<T>(val items: List<T>, val isMorePending: Boolean, val type: PageListType)
