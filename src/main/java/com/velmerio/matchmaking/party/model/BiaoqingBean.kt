/*
 * Wraps a nullable list of BiaoqingItemBean entries.
 */
package com.velmerio.matchmaking.party.model

 data class BiaoqingBean(
    val data: List<BiaoqingItemBean>?
) {
    fun hasData(): Boolean {
        // A null list counts as size 0, so null and empty both give false.
        return (data?.size ?: 0) > 0
    }
}
