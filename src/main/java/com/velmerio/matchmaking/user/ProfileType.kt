/*
 * Their ordinals are the list types ProfileListManager keys its list by.
 */
package com.velmerio.matchmaking.user

/**
 * The lists a profile can be opened from with sliding between neighbouring profiles.
 */
enum class ProfileType {
    SLIDING_TYPE_RECOMMEND_USER,
    SLIDING_TYPE_RECOMMEND_USER_LOCAL,
    SLIDING_TYPE_RECOMMEND_FEED
}
