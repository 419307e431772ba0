/*
 * Footer row of a feed item that shows comment and like counts plus an optional location, and
 * forwards taps on its icons and counts to a FeedFooterClickListener. Taps that arrive before
 * setClickListener is called are ignored. bindData fills every field and delegates the like part
 * to bindLikes, which can also be called on its own to refresh only the like state.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutFeedItemFooterBinding
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils

class FeedItemFooterView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutFeedItemFooterBinding.inflate(LayoutInflater.from(context), this)

    private var clickListener: FeedFooterClickListener? = null

    private val likeAnimation = AnimationUtils.loadAnimation(
        AppEnv.getContext(),
        R.anim.like_button_anim
    )

    init {
        binding.shareIcon.setOnClickListener(this::onLikeButtonClick)
        binding.commentCount.setOnClickListener(this::onLikeTextClick)
        binding.likeIcon.setOnClickListener(this::onCommentButtonClick)
        binding.likeCount.setOnClickListener(this::onCommentTextClick)
        binding.commentIcon.setOnClickListener(this::onShareButtonClick)
    }

    private fun onLikeButtonClick(view: View) {
        clickListener?.onCommentClick()
    }

    private fun onLikeTextClick(view: View) {
        clickListener?.onCommentClick()
    }

    private fun onCommentButtonClick(view: View) {
        clickListener?.onShareClick()
    }

    private fun onCommentTextClick(view: View) {
        clickListener?.onShareClick()
    }

    private fun onShareButtonClick(view: View) {
        clickListener?.onLikeClick()
    }

    fun setClickListener(clickListener: FeedFooterClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Hides the divider and sets the height to 38dp. It needs layoutParams, which exist only once
     * the view has them from inflation or a parent.
     */
    fun hideShareButton() {
        binding.divider.visibility = View.GONE
        layoutParams.height = DisplayUtils.dp2px(38f)
    }

    fun bindData(
        commentCount: Long?,
        likeCount: Long?,
        isLike: Boolean?,
        location: String?
    ) {
        // A null or zero comment count shows a fixed label instead of a number. Positive counts
        // are formatted through NumberUtils.formatCount.
        binding.likeCount.text = (commentCount ?: 0L).let { if (it > 0) NumberUtils.formatCount(it) else "评论" }
        bindLikes(likeCount, isLike)
        // A null or empty location hides the whole actions container, not only the text.
        if (TextUtils.isEmpty(location)) {
            binding.actionsContainer.visibility = View.GONE
        } else {
            binding.actionsContainer.visibility = View.VISIBLE
            binding.shareCount.text = location
        }
    }

    fun bindLikes(likeCount: Long?, isLiked: Boolean?) {
        // A null or zero like count falls back to a fixed label the same way the comment count
        // does.
        binding.commentCount.text = (likeCount ?: 0L).let { if (it > 0) NumberUtils.formatCount(it) else "赞" }
        // A null isLiked counts as not liked, so both the count text and the icon end up
        // unselected.
        isLiked.let { binding.commentCount.isSelected = it ?: false }
        binding.shareIcon.isSelected = isLiked ?: false
    }

}
