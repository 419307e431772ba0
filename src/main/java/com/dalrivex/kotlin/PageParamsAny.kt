/*
 * Paging parameters for the Any-valued map; count is still stored as a decimal String, not an Int.
 */
package com.dalrivex.kotlin

open class PageParamsAny(val offset: String, val count: Int) : ParamsAny() {
    init {
        map["offset"] = offset
        map["count"] = count.toString()
    }

}
