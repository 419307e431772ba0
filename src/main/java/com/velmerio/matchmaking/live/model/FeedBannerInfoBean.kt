/*
 * Carries a nullable list of banner elements; callers must handle null.
 */
package com.velmerio.matchmaking.live.model

data class FeedBannerInfoBean(
    val list: List<BannerElementBean>?
)
