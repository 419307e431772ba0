package com.velmerio.matchmaking.message.msgbean

import com.velmerio.matchmaking.live.model.ImageElementBean

/**
 *
 * @Description: 消息列表中的interactInfoBean
 */
data class MsgIMInteractBean(
    val text: String?,
    val feed_id: String?,
    val unique_id: String?,
    val feed_image: ImageElementBean?,
    val comment_id: String?,
) : MsgIMBean()
