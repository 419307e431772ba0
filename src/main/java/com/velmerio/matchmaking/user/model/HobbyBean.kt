/*
 * Holds six optional lists of hobby strings, one per category.
 */
package com.velmerio.matchmaking.user.model

data class HobbyBean(
    val sport: List<String>?,
    val music: List<String>?,
    val movie: List<String>?,
    val book: List<String>?,
    val food: List<String>?,
    val travel: List<String>?
) {
    // 如果任意字段有值就返回 true
    fun hasData(): Boolean {
        // A null list counts as size 0, so all-null or all-empty lists give false.
        return (sport?.size ?: 0) > 0 || (music?.size ?: 0) > 0 || (movie?.size ?: 0) > 0 || (book?.size ?: 0) > 0 || (food?.size ?: 0) > 0 || (travel?.size ?: 0) > 0
    }
}
