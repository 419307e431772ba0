/*
 * Lists four banner source constants, one of them unspecified.
 */
package com.velmerio.matchmaking.home.model

enum class ActivityBannerSource {
    ACTIVITY_BANNER_SOURCE_UNSPECIFIED,
    ACTIVITY_BANNER_SOURCE_IM_INNER,
    ACTIVITY_BANNER_SOURCE_IM_LI,
    ACTIVITY_BANNER_SOURCE_DYNAMIC_LI
}
