/*
 * One banner entry: image is required, while schema and title may be null.
 */
package com.velmerio.matchmaking.watch.bean

data class LiveBannerItemBean(
    val image: String,
    val schema: String?,
    val title: String?
)
