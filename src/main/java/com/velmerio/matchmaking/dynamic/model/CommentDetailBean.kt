/*
 * Comment entry for a feed that also nests its own replies as the same type. The constructor never
 * sets the inherited type, so initLocalType must be called to mark it as a comment.
 */
package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.user.model.UserItemBean

/**
 * <pre>
 *     desc   : 评论实体
 * </pre>
 */
data class CommentDetailBean(
    val user_info: UserItemBean?,
    val comment_id: String?,
    val post_id: String,
    val content: String,
    val quote_id: String?,
    var favored: Boolean?,
    var favors: Long?,
    var replies: Long?,
    val quote_user: UserItemBean?,
    var commentReplies: List<CommentDetailBean>?,
    var subExpand: Boolean?
) :
    FeedBean() {

    /**
     * Call this on each parsed comment and its replies before the item is shown as a comment.
     */
    fun initLocalType() {
        type = FeedType.FEED_TYPE_COMMENT.value
    }
}
