/*
 * Drives a detail screen that shows one feed post followed by its comments. refresh fires two
 * independent requests, one for the post and one for the first comment page, and each sets its own
 * loaded flag and LiveData. The observers that observeData registers call emitPageList, which
 * builds one REFRESH page only once both flags are true and a post exists. loadMore continues from
 * the cursor saved by the last comment response. Sending, liking and reply-input calls read
 * relateId, rootId, replyId and commentCount held here.
 */
package com.velmerio.matchmaking.dynamic.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.comment.model.CommentService
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.velmerio.matchmaking.live.model.VideoFeedBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.PreferenceCacheManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class DynamicDetailViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    var relateId: String? = null
    var rootId: String? = null
    var replyId: String? = null  // 被回复的评论 ID
    var owner = false
    var position: Int = 0
    /**
     * Looked up from commentService on every read, so no LiveData is stored in this class.
     */
    val commentState: MutableLiveData<Boolean>
        get() = commentService.getCommentAdded()
    // 评论数, 同步发出去的评论
    var commentCount: Long = 0

    val replyText = MutableLiveData<String?>()
    val inputVisible = MutableLiveData<Boolean>()
    /**
     * Both flags are cleared at the start of refreshData and set by the two callbacks. A page is
     * emitted only when both are true, whichever response arrives last.
     */
    private var feedLoaded = false
    private var commentsLoaded = false

    private val service = DynamicDetailService()
    private val commentService = CommentService()
    /**
     * Paging cursor for comments. It restarts at "0" on refresh and falls back to "0" whenever a
     * response has no next value.
     */
    private var nextCursor: String = "0"

    private val feedLiveData = MutableLiveData<FeedBean?>()
    private val commentsLiveData = MutableLiveData<CommentsTiledBean?>()

    val hasMoreLiveData = MutableLiveData<Boolean>()   // 评论是否还有更多数据
    val errorLiveData = MutableLiveData<Failure.FailureCodeMsg>()

    /**
     * Does nothing until observeData has been called, because it is only reached through the
     * LiveData observers.
     */
    private fun emitPageList() {
        if (feedLoaded && commentsLoaded) {
            // 动态数据与评论数据都返回后，执行页面刷新
            val feedValue = feedLiveData.value
            val commentsValue = commentsLiveData.value

            // This local count comes from the post itself and shadows the field. For example, an
            // ImageFeedBean whose image_post.comments is 12 gives a title ending in "(12)"; any
            // other feed type gives 0.
            val commentCount = when (feedValue) {
                is ImageFeedBean -> feedValue.image_post?.comments ?: 0L
                is VideoFeedBean -> feedValue.video?.comments ?: 0L
                else -> 0L
            }
            val dataList = mutableListOf<FeedBean>()
            // A failed detail request leaves the feed null, so no page is emitted even though the
            // comments may have loaded.
            if (feedValue != null) {
                dataList.add(feedValue)
                dataList.add(TitleFeedBean("全部评论($commentCount)"))
                val commentSize = commentsValue?.comments?.size ?: 0

                var hasMore = false
                if (commentSize > 0){
                    commentsValue?.comments?.forEach { item ->
                        item.initLocalType()
                    }
                    dataList.addAll(commentsValue?.comments!!)
                    hasMore = commentsValue?.more ?: false
                    hasMoreLiveData.value = hasMore
                    // The one-time delete hint is shown 200 ms after a non-empty comment list is
                    // built.
                    ThreadUtils.postDelayed({
                        runDeleteTip()
                    },200L)
                }else{
                    // With no comments, a placeholder row is shown and paging is turned off.
                    dataList.add(CommentEmptyFeedBean())
                    hasMore = false
                    hasMoreLiveData.value = hasMore
                }
                pageLiveData.value = PageList(dataList, hasMore, PageListType.REFRESH)
            }
        }
    }


    private fun runDeleteTip(){
        showDeleteTip()
    }

    override fun loadMore() {
        // Both paging entry points do nothing until relateId is set.
        relateId?.let { loadMoreData(it) }
    }

    override fun refresh() {
        relateId?.let { refreshData(it) }
    }

    private fun loadMoreData(relateId: String){
        // Reuses the cursor left by the previous refresh or loadMore, so calls must follow a
        // refresh.
        service.getComments(relateId = relateId, offset = nextCursor){
            it.either({ failure ->
                failureLiveData.value = PageFailure(PageListType.APPEND, failure)
            }, { tiledBean ->
                nextCursor = tiledBean.next ?: "0"
                val appendList = mutableListOf<FeedBean>()
                val commentSize = tiledBean.comments?.size ?: 0
                if (commentSize > 0){
                    tiledBean.comments?.forEach { item ->
                        item.initLocalType()
                    }
                    // The new comments are added to the base items list as well as the emitted
                    // append page, so both stay in step.
                    items = items.plus(tiledBean.comments!!)
                    appendList.addAll(tiledBean.comments!!)
                }
                hasMoreLiveData.value = tiledBean.more
                pageLiveData.value = PageList(appendList, tiledBean.more, PageListType.APPEND)
            })
        }
    }

    private fun onFeedChanged(value: FeedBean?) {
        emitPageList()
    }

    private fun onCommentsChanged(value: CommentsTiledBean?) {
        emitPageList()
    }


    private fun refreshData(relateId: String) {
        feedLoaded = false
        commentsLoaded = false
        // 加载动态数据
        service.getDetail(relateId) {
            // On failure, loaded is still marked true so emitPageList is not blocked. The null
            // feed keeps it from emitting.
            it.either({
                feedLoaded = true
                feedLiveData.value = null
                errorLiveData.value = it
            }, { feed ->
                feedLoaded = true
                feedLiveData.value = feed
                when (feed) {
                    is ImageFeedBean -> {
                        commentCount = feed.image_post?.comments ?: 0L
                        // Compares the current user's uid with the poster's uid to decide
                        // ownership.
                        owner = TextUtils.equals(UserUtils.getUid(), feed.image_post?.poster?.uid)
                    }
                    is VideoFeedBean -> {
                        commentCount = feed.video?.comments ?: 0L
                        owner = TextUtils.equals(UserUtils.getUid(), feed.video?.poster?.uid)
                    }
                    else -> errorLiveData.value = Failure.FailureCodeMsg(-100,"动态不存在")
                }
            })
        }

        // 加载评论数据
        nextCursor = "0"

        // Runs alongside the detail request. Which response arrives first does not matter because
        // of the two flags.
        service.getComments(relateId,nextCursor){
            it.either({
                commentsLoaded = true
                commentsLiveData.value = null
            }, { commentTiledBean ->
                commentsLoaded = true
                commentsLiveData.value = commentTiledBean
                nextCursor = commentTiledBean.next ?: "0"
            })
        }

    }

    private fun showDeleteTip() {
        // The preference flag makes the toast appear only once across launches.
        if (!PreferenceCacheManager.getBoolean("comment_delete_tip", false)) {
            ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.comment_tip_delete)
            PreferenceCacheManager.putBoolean("comment_delete_tip", true)
        }
    }

    fun sendComment(text: String, position: Int, result: (Int, CommentDetailBean?) -> Unit) {
        relateId?.let {
            // An empty or null replyId means a top-level comment. resetReplyState clears replyId,
            // so the next send takes this branch.
            if (TextUtils.isEmpty(replyId)) {
                // 发表评论
                service.addComment(it, text,replyId, rootId, commentCount,
                    position, result)
            } else {
                // 回复评论
                service.addReply(it, text,replyId,rootId,commentCount,
                    position, result)
            }

        }
    }

    fun addCommentLike(relateId:String,commentId:String){
        commentService.likeComment(relateId, commentId)
    }
    fun loadReplies(relateId: String, commentId: String, result: (String?) -> Unit) {
        // Passes the stored count to the service's deleteComment call, raised to 1 when it is zero
        // or below.
        val commentCount = if (commentCount > 0) commentCount else 1L
        service.deleteComment(relateId, commentId, commentCount, result)
    }

    fun loadQuotedComments(
        quotId: String,
        result: (Either<Failure.FailureCodeMsg, CommentsTiledBean>) -> Unit,
    ) {
        // Requests the replies of quotId starting at cursor "0". Nothing is sent while relateId is
        // null.
        relateId?.let { service.getCommentReplies(it, quotId, "0", result) }
    }

    // 取消评论点赞
    fun removeCommentLike(relateId: String,commentId: String){
        // Uses the relateId argument, not the field, like addCommentLike.
        commentService.cancelLikeComment(relateId, commentId)
    }

    fun observeData(owner: LifecycleOwner) {
        // Each new value of either LiveData retries emitPageList.
        feedLiveData.observe(owner, ::onFeedChanged)
        commentsLiveData.observe(owner,::onCommentsChanged)
    }

    /**
     * Clears the reply target and hides the input, so later sends go to addComment.
     */
    fun resetReplyState() {
        rootId = null
        replyId = null
        position = 0
        replyText.value = null
        inputVisible.value = false
    }

}
