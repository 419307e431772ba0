package com.dalrivex.baseui.feed.rlw

import com.dalrivex.kotlin.Failure

/**
 * A page request that failed, with the kind of page it was for.
 */
class PageFailure(val type: PageListType, val failure: Failure)
