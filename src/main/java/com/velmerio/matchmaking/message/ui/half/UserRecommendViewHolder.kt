/*
 * Binds one recommended user into a row: nickname, verification badges, a profile summary and an
 * avatar. It also binds a greet or message button, which is hidden on the current user's own row.
 * Row taps go to onItemClick with the last bound bean. Button taps go to onUserAction with that
 * bean converted to a UserOperatorBean. create inflates the row binding and builds the holder.
 */
package com.velmerio.matchmaking.message.ui.half

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.UserRecommendItemBinding
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.UserUtils
import android.view.View

class UserRecommendViewHolder(
    private val binding: UserRecommendItemBinding,
    val recommendListener: UserRecommendClickListener
) : BaseViewHolder(binding.root) {

    // 缓存当前条目的 bean
    private var boundBean: UserItemBean? = null

    /**
     * The row listener is set once per holder and reads boundBean only at click time, so a
     * recycled holder reports whichever item it now shows.
     */
    init {
        // 整个条目点击触发 onItemClick
        binding.root.setOnClickListener {
            recommendListener.onItemClick(boundBean)
        }
    }

    fun bindData(feedBean: UserItemBean) {
        boundBean = feedBean
        with(binding) {
            textView3.text = feedBean.nickname
            verifyView.updateVerifyState(false, feedBean.isNameVerified, feedBean.isZhenrenVerified)
            textView1.text = UserManager.buildProfileSummary(
                feedBean.age, feedBean.location, feedBean.height
            )

            // The avatar is marked male only when gender is non-null and equals the ordinal of
            // Gender.MALE. A missing gender counts as not male.
            avatarView.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(feedBean.avatar),
                    feedBean.gender != null && feedBean.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    null,
                    false,
                    false
                )
            )
            // ===== 点击“打招呼/消息”按钮 =====
            if (TextUtils.equals(feedBean.uid, UserUtils.getUid())) {
                // The row belongs to the current user when its uid equals UserUtils.getUid(), and
                // the action button is hidden for it.
                relativeLayout.visibility = View.GONE
            } else {
                // Visibility is set again on every bind because a reused holder may still be
                // hidden from an earlier own-user row.
                relativeLayout.visibility = View.VISIBLE
                // When sixin is true the button shows the message icon and label. Otherwise it
                // shows the hello icon and label.
                if (feedBean.sixin) {
                    textView2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.message16, 0, 0)
                    textView2.setText(R.string.message)
                } else {
                    textView2.setText(R.string.hello)
                    textView2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.hello16, 0, 0)
                }
                // 作为独立点击动作
                relativeLayout.setOnClickListener(object :
                    NoDoubleClickListener() {
                    // The listener is replaced on every bind, so the closure always converts the
                    // bean of the current bind.
                    override fun onSingleClick(v: View?) {
                        recommendListener.onUserAction(feedBean.toOperatorBean())
                    }
                })
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, recommendListener: UserRecommendClickListener): UserRecommendViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = UserRecommendItemBinding.inflate(layoutInflater, parent, false)
            return UserRecommendViewHolder(binding, recommendListener)
        }
    }
}
