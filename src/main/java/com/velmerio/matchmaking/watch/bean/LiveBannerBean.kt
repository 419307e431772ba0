/*
 * Wraps the banner item list, which may be null as opposed to merely empty.
 */
package com.velmerio.matchmaking.watch.bean

data class LiveBannerBean(
    val list: List<LiveBannerItemBean>?
)
