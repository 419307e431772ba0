/*
 * Sends the post detail, comment list, reply list and comment add, reply and delete requests, and
 * hands each response to a private handler. Each public method builds a String-to-String parameter
 * map, wraps it in a request object, gives it to an engine from HttpEngineFactory with a callback,
 * and executes it. The three read calls report through an Either: Right holds the parsed bean, and
 * Left holds the result of toFailureCodeMsg. The write calls show their own toasts and, on HTTP
 * 200, post an adjusted count on the "comment_num_changed" LiveDataBus channel. The class keeps no
 * state, so callers must pass the current count with each write.
 */
package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentNumChangedBean
import com.velmerio.matchmaking.comment.request.AddCommentRequest
import com.velmerio.matchmaking.comment.request.DeleteCommentRequest
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.dynamic.request.CommentRepliesRequest
import com.velmerio.matchmaking.dynamic.request.CommentsRequest
import com.velmerio.matchmaking.dynamic.request.DynamicDetailRequest
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class DynamicDetailService {
    companion object {
        private const val TAG = "DynamicDetailService"
        /**
         * Kept as a String because every request parameter map holds only String values.
         */
        private const val REPLIES_COUNT = "100"//只展示前100条数据
        /**
         * Sent unchanged as "count" next to whatever offset string the caller passes to
         * getComments.
         */
        private const val COMMENTS_COUNT = "20"//评论分页20一页
    }

    fun getDetail(
        relateId: String,
        onResult: (Either<Failure.FailureCodeMsg, FeedBean>) -> Unit
    ) {
        // The parameter is named relateId here but is sent under the "post_id" key.
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId

        val request = DynamicDetailRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The callback is registered before execute(), so the response reaches
            // onDetailResponse and then the caller's onResult.
            setCallback { request, response ->
                onDetailResponse(onResult, request, response)
            }
        }.execute()
    }

    private fun onDetailResponse(
        onResult: (Either<Failure.FailureCodeMsg, FeedBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug("", "---getDetail---httpCode:" + response.code + ",httpData:" + response.data)
        // Right needs both HTTP 200 and a FeedBean payload. A 200 whose data has another type
        // still goes to Left through toFailureCodeMsg.
        if (response.code == 200 && response.data is FeedBean) {
            onResult(Either.Right(response.data as FeedBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun getComments(
        relateId: String,
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>) -> Unit
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId
        // The offset is passed through as given, and this class does no paging arithmetic.
        params["offset"] = offset
        params["count"] = COMMENTS_COUNT

        val request = CommentsRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onCommentsResponse(onResult, request, response)
            }
        }.execute()
    }

    private fun onCommentsResponse(
        onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug("", "---getComments---httpCode:" + response.code + ",httpData:" + response.data)
        // This uses the same rule as the detail handler: only a 200 carrying a CommentsTiledBean
        // counts as success.
        if (response.code == 200 && response.data is CommentsTiledBean) {
            onResult(Either.Right(response.data as CommentsTiledBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * @param quoteId 要回复的评论ID
     * @param quoteUserId 回复的用户ID
     */
    fun addComment(
        relateId: String,
        content: String,
        quoteId: String?,
        quoteUserId: String?,
        count: Long,
        position: Int,
        onResult: (targetPostion: Int, commentBean: CommentDetailBean) -> Unit
    ) {
        // count and position are not sent. They ride along to the handler, where count is the
        // caller's current comment total and position is handed back unchanged to onResult.
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId
        params["content"] = content
        // isNullOrEmpty leaves out both null and "" ids, so a plain comment carries no quote keys.
        // It also smart-casts quoteId to String for the map.
        if (!quoteId.isNullOrEmpty()) {
            params["quote_id"] = quoteId
        }
        if (!quoteUserId.isNullOrEmpty()) {
            params["quote_user_id"] = quoteUserId
        }

        val addCommentRequest = AddCommentRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(addCommentRequest)
            setCallback { request, response ->
                onAddCommentResponse(relateId, count, onResult, position, request, response)
            }
        }.execute()
    }

    private fun onAddCommentResponse(
        relateId: String,
        count: Long,
        onResult: (targetPostion: Int, commentBean: CommentDetailBean) -> Unit,
        position: Int,
        request: IRequest,
        response: IResponse
    ) {
        // On 200, with count 5 the bus receives 6. The increment and the success event happen even
        // if the payload is not a CommentDetailBean, but then onResult is skipped.
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_room_comment_success))
            LiveDataBus.getInstance()
                .getChannel("comment_num_changed", CommentNumChangedBean::class.java)
                .postValue(CommentNumChangedBean(relateId, count + 1))

            if (response.data is CommentDetailBean) {
                onResult(position, response.data as CommentDetailBean)
            }
            EventManager.sendEvent("home_trends_comment__success")
        } else {
            // onResult is never called on failure. A server-side FailureCodeMsg shows its own
            // message, and any other payload shows the generic net_err string.
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(TAG, "---addComment---code:" + failureCodeMsg.code + ",message:" + failureCodeMsg.message)
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(TAG, "---addComment---code:" + response.code + ",message:" + response.message)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.net_err))
            }
        }
    }

    /**
     * @param commentId 要删除的评论ID
     */
    fun deleteComment(
        relateId: String,
        commentId: String,
        size: Long,
        onResult: (commentId: String) -> Unit
    ) {
        // size is the caller's current comment total. It is passed into the handler's count
        // parameter and decreased there, and it is never sent to the server.
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId
        params["comment_id"] = commentId

        val deleteCommentRequest = DeleteCommentRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(deleteCommentRequest)
            setCallback { request, response ->
                onDeleteCommentResponse(relateId, size, onResult, commentId, request, response)
            }
        }.execute()
    }

    private fun onDeleteCommentResponse(
        relateId: String,
        count: Long,
        onResult: (commentId: String) -> Unit,
        commentId: String,
        request: IRequest,
        response: IResponse
    ) {
        // Only HTTP 200 is checked here, not the payload type. With size 5, the bus receives 4.
        if (response.code == 200) {
            LiveDataBus.getInstance()
                .getChannel("comment_num_changed", CommentNumChangedBean::class.java)
                .postValue(CommentNumChangedBean(relateId, count - 1))

            // The callback receives the caller's own commentId rather than anything read from the
            // response.
            onResult(commentId)
        } else {
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(TAG, "---deleteComment---code:" + failureCodeMsg.code + ",message:" + failureCodeMsg.message)
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(TAG, "---deleteComment---code:" + response.code + ",message:" + response.message)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.net_err))
            }
        }
    }

    fun addReply(
        relateId: String,
        content: String,
        quoteId: String?,
        quoteUserId: String?,
        count: Long,
        position: Int,
        onResult: (targetPostion: Int, commentBean: CommentDetailBean) -> Unit
    ) {
        // A reply uses the same request class as addComment, but the referenced comment goes under
        // "comment_id" and the replied-to user under "reply_to" instead of the quote keys.
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId
        params["content"] = content
        if (!quoteId.isNullOrEmpty()) {
            params["comment_id"] = quoteId
        }
        if (!quoteUserId.isNullOrEmpty()) {
            params["reply_to"] = quoteUserId
        }

        // The same null-or-empty omission applies, so a reply with both ids empty sends only
        // post_id and content.
        val addReplyRequest = AddCommentRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(addReplyRequest)
            setCallback { request, response ->
                onAddReplyResponse(relateId, count, onResult, position, request, response)
            }
        }.execute()
    }

    private fun onAddReplyResponse(
        relateId: String,
        count: Long,
        onResult: (targetPostion: Int, commentBean: CommentDetailBean) -> Unit,
        position: Int,
        request: IRequest,
        response: IResponse
    ) {
        // This has the same success path as onAddCommentResponse: a toast, count + 1 on the bus,
        // onResult only for a CommentDetailBean payload, and the same analytics event name.
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_room_comment_success))
            LiveDataBus.getInstance()
                .getChannel("comment_num_changed", CommentNumChangedBean::class.java)
                .postValue(CommentNumChangedBean(relateId, count + 1))

            if (response.data is CommentDetailBean) {
                onResult(position, response.data as CommentDetailBean)
            }
            EventManager.sendEvent("home_trends_comment__success")
        } else {
            // The log lines reuse the "addComment" label, so reply failures appear under that
            // label in logs.
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(TAG, "---addComment---code:" + failureCodeMsg.code + ",message:" + failureCodeMsg.message)
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(TAG, "---addComment---code:" + response.code + ",message:" + response.message)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.net_err))
            }
        }
    }

    fun getCommentReplies(
        relateId: String,
        quoteId: String,
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>) -> Unit
    ) {
        // quoteId is the parent comment and goes out as "comment_id". The fixed REPLIES_COUNT
        // takes the place of a page size chosen by the caller.
        val params: MutableMap<String, String> = mutableMapOf()
        params["post_id"] = relateId
        params["comment_id"] = quoteId
        params["offset"] = offset
        params["count"] = REPLIES_COUNT

        val request = CommentRepliesRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onCommentRepliesResponse(onResult, request, response)
            }
        }.execute()
    }

    private fun onCommentRepliesResponse(
        onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug("", "---getCommentReplies---httpCode:" + response.code + ",httpData:" + response.data)
        // A reply list comes back as the same CommentsTiledBean type as the top-level comments,
        // and the same 200-and-type check decides between Right and Left.
        if (response.code == 200 && response.data is CommentsTiledBean) {
            onResult(Either.Right(response.data as CommentsTiledBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

}
