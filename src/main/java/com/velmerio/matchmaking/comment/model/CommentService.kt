/*
 * Sends add, like and unlike comment requests over HTTP and reports each result to the user with a
 * toast. Each public method builds a string parameter map, wraps it in its request type, and runs
 * it on a fresh engine from HttpEngineFactory. That engine's callback hands the response to the
 * matching private handler. A successful add also sets commentAdded, which callers observe through
 * getCommentAdded, and can post the incremented count on the comment_num_changed bus channel.
 * Failures show the server's message when the response carries a FailureCodeMsg, and a generic
 * retry string otherwise.
 */
package com.velmerio.matchmaking.comment.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.request.AddCommentRequest
import com.velmerio.matchmaking.comment.request.CancelLikeCommentRequest
import com.velmerio.matchmaking.comment.request.LikeCommentRequest
import com.velmerio.matchmaking.statistics.EventManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class CommentService {

    private val logTag = CommentService::class.java.simpleName

    private val commentResult = MutableLiveData<Either<PageFailure, CommentDataBean>>()
    private val commentAdded = MutableLiveData<Boolean>()

    /**
     * Only code 200 counts as success, so any other code takes the failure branch. postId and
     * commentCount are captured by addComment so the bus event can name the post and carry the
     * bumped count.
     */
    private fun handleAddCommentResponse(
        needNotifyIndex: Boolean, postId: String,
        commentCount: Long, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.comment_add_success))
            commentAdded.value = true
            // With commentCount 5 the channel receives CommentNumChangedBean(postId, 6). With
            // needNotifyIndex false no bus event is sent, but the toast, commentAdded and the
            // statistics event still fire.
            if (needNotifyIndex) {
                //通知列表刷新评论数
                LiveDataBus.getInstance().getChannel("comment_num_changed", CommentNumChangedBean::class.java).postValue(
                    CommentNumChangedBean(
                        postId, commentCount + 1
                    )
                )
            }
            EventManager.sendEvent("home_trends_comment__success")
        } else {
            // When data holds a FailureCodeMsg, the server's own message is shown. Any other data
            // falls back to logging the raw code and showing the generic retry text.
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(logTag, "---addComment---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(logTag, "---addComment---code:${response.code},message:${response.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.request_failed_retry))
            }
        }
    }

    /**
     * Same success and failure split as the add handler, but with no LiveData or bus update, so
     * only a toast and a debug log come out.
     */
    private fun handleCancelLikeResponse(request: IRequest, response: IResponse) {
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
        } else {
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(logTag, "---cancelLikeComment---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(logTag, "---cancelLikeComment---code:${response.code},message:${response.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.request_failed_retry))
            }
        }
    }

    /**
     * Mirrors the unlike handler for a like request, with its own success toast and log prefix.
     */
    private fun handleLikeResponse(request: IRequest, response: IResponse) {
        if (response.code == 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
        } else {
            if (response.data is Failure.FailureCodeMsg) {
                val failureCodeMsg = response.data as Failure.FailureCodeMsg
                LivingLog.logDebug(logTag, "---likeComment---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            } else {
                LivingLog.logDebug(logTag, "---likeComment---code:${response.code},message:${response.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.request_failed_retry))
            }
        }
    }

    //发布评论
    fun addComment(
        relateId: String, content: String,
        quoteId: String?, quoteUserId: String?,
        count: Long, changeNum: Boolean
    ) {
        // quote_id and quote_user_id are added independently, and only when non-empty.
        // TextUtils.isEmpty treats null as empty, so each !! runs only on a non-null value.
        val requestParams = hashMapOf<String, String>().apply {
            put("post_id", relateId)
            put("content", content)
            if (!TextUtils.isEmpty(quoteId)) {
                put("quote_id", quoteId!!)
            }
            if (!TextUtils.isEmpty(quoteUserId)) {
                put("quote_user_id", quoteUserId!!)
            }
        }
        val request = AddCommentRequest(requestParams)
        // A new engine is made per call. The callback is set before execute so the response is
        // routed to the handler, which receives the engine's request parameter rather than the
        // local request the lambda shadows.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleAddCommentResponse(
                    changeNum, relateId,
                    count, request, response
                )
            }
            execute()
        }
    }

    //取消点赞评论
    fun cancelLikeComment(relateId: String, commentId: String) {
        val requestParams = hashMapOf<String, String>().apply {
            put("post_id", relateId)
            put("comment_id", commentId)
        }
        val request = CancelLikeCommentRequest(requestParams)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleCancelLikeResponse(request, response)
            }
            execute()
        }
    }

    /**
     * Returns the same instance on every call. This class only ever assigns true to it, and only
     * on a successful add.
     */
    fun getCommentAdded(): MutableLiveData<Boolean> = commentAdded

    //点赞评论
    fun likeComment(relateId: String, commentId: String) {
        val requestParams = hashMapOf<String, String>().apply {
            put("post_id", relateId)
            put("comment_id", commentId)
        }
        val request = LikeCommentRequest(requestParams)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleLikeResponse(request, response)
            }
            execute()
        }
    }
}
