/*
 * Callback that hands over a comment bean, its main position and an isMe flag.
 */
package com.velmerio.matchmaking.dynamic.ui

import com.velmerio.matchmaking.dynamic.model.CommentDetailBean

interface SubCommentMoreListener {
    fun onSubCommentMore(commentBean: CommentDetailBean, mainPosition: Int, isMe: Boolean)
}
