/*
 * Event payload pairing a relateId with its updated comment count size.
 */
package com.velmerio.matchmaking.comment.model

data class CommentNumChangedBean(
    val relateId: String,
    val size: Long
)
