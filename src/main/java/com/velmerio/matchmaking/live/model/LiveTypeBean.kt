/*
 * Live types keyed by integer codes that are sparse, so look them up by value rather than by
 * ordinal: LIVE_TYPE_EXCLUSIVE_VOICE has ordinal 3 but value 4.
 */
package com.velmerio.matchmaking.live.model

enum class LiveTypeBean(val value: Int) {
    LIVE_TYPE_UNSPECIFIED(0),
    LIVE_TYPE_NORMAL(1),
    LIVE_TYPE_EXCLUSIVE(2),
    LIVE_TYPE_EXCLUSIVE_VOICE(4),
    LIVE_TYPE_MULTIPLE_ANGEL(0x10),
    LIVE_TYPE_MULTIPLE(0x11),
    LIVE_TYPE_MEET(0x15),
    LIVE_TYPE_GROUP(0x17),
    LIVE_TYPE_ENCRYPT_MULTIPLE(0x19),
    LIVE_TYPE_YULE(0x42),
}
