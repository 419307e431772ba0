/*
 * Maps each feed card kind to the integer the server sends in an item's "type" field. Parsing
 * compares that integer with value, so constants match by number, not by declaration position.
 */
package com.velmerio.matchmaking.live.model

enum class FeedType(open val value: Int) {
    FEED_TYPE_UNSPECIFIED(0),

    FEED_TYPE_BANNER(1),

    FEED_TYPE_PARTY(41),

    FEED_TYPE_LIVE(16),

    FEED_TYPE_MULTI_LIVE(32),

    FEED_TYPE_USER(64),

    FEED_TYPE_MINI_BANNER(8),

    FEED_TYPE_IMAGE(128),

    FEED_TYPE_TOPIC(33),

    FEED_TYPE_VIDEO(256),

    FEED_TYPE_YULE(66),

    FEED_TYPE_TITLE(-1),
    
    FEED_TYPE_SUIT_EMPTY(-2),

    FEED_TYPE_RELATE_EMPTY(-3),

    FEED_TYPE_RECENT_LIKED(-4),

    FEED_TYPE_COMMENT(-5),

    FEED_TYPE_COMMENT_EMPTY(-6),

    FEED_TYPE_CP_MATCH_BANNER(-7),
}
