/*
 * Miai status codes; each value equals its ordinal, 0 through 3.
 */
package com.velmerio.matchmaking.live.model

enum class MiaiStatusBean(val value: Int) {
    MIAI_STATUS_UNSPECIFIED(0),
    MIAI_STATUS_QUEUING(1),
    MIAI_STATUS_WAITING(2),
    MIAI_STATUS_MEETING(3),
}
