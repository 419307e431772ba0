/*
 * Share payload parsed from the pre_share reply; ShareUtil fills title, description, thumbnail and
 * link from it.
 */
package com.velmerio.matchmaking.share

data class ShareContentBean(
    val title: String,
    val subtitle: String?,
    val image: String?,
    val schema: String?

)
