/*
 * Callbacks for clicks in a comment list: a live entry, a reply, the comment itself, or a delete
 * request, mostly passing the item's list position.
 */
package com.velmerio.matchmaking.dynamic.ui

import com.velmerio.matchmaking.dynamic.model.CommentDetailBean

interface ClickDynamicCommentListener {

    fun onLiveClick(liveId: String, liveType: Int?, uid: String?)

    fun onReplyClick(nickname: String, quoteId: String?, quoteUserId: String?, position: Int)

    fun onCommentClick(bean: CommentDetailBean, position: Int)

    fun onCommentDelete(position: Int)

}
