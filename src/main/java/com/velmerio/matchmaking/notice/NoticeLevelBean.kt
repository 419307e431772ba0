/*
 * Holds two nullable level bounds and prints them as "(gte:x,lte:y)".
 */
package com.velmerio.matchmaking.notice

data class NoticeLevelBean(
    val gte: Int?,
    val lte: Int?
) {
    override fun toString(): String = "(gte:${gte},lte:$lte)"
}
