/*
 * Matched by ordinal, so reordering these constants changes which server value each one means.
 */
package com.velmerio.matchmaking.user.model

/**
 * A user's online status; the server sends the ordinal (1 online), as the IM status types do.
 */
enum class AccountOnlineStatus {
    ONLINE_STATUS_UNKNOWN,
    ONLINE_STATUS_ONLINE,
    ONLINE_STATUS_OFFLINE,
    ONLINE_STATUS_UNLOGINED
}
