/*
 * Maps each banner corner to the Int carried in value, 1 for guest and 2 for author.
 */
package com.velmerio.matchmaking.watch.bean

enum class LiveBannerType(val value: Int) {
    CORNER_GUEST(1),
    CORNER_AUTHOR(2)
}
