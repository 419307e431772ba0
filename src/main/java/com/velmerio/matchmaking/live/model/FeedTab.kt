/*
 * Maps each feed tab to the integer code it carries. The codes do not follow the order of
 * declaration.
 */
package com.velmerio.matchmaking.live.model

enum class FeedTab(val value: Int) {
    FEED_TAB_UNSPECIFIED(0),
    FEED_TAB_LIVE(21),
    FEED_TAB_EXCLUSIVE(22),
    FEED_TAB_USER(11),
    FEED_TAB_NEARBY_USER(4),
    FEED_TAB_DATING(26),
    FEED_TAB_1V1(6),
    //party
    FEED_TAB_PARTY(29),
    FEED_TAB_YULE(20),
    FEED_TAB_POST(31),
}
