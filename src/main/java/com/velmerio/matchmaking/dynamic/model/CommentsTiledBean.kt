package com.velmerio.matchmaking.dynamic.model

/**
 * <pre>
 *     desc   : 评论列表实体
 * </pre>
 */
data class CommentsTiledBean(
    val more: Boolean,
    val next: String?,
    val comments: List<CommentDetailBean>?,
    val total: Long?
)
