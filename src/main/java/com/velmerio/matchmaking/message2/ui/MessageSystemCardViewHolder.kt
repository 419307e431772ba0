/*
 * View holder for system card messages. It shows an image at a fixed aspect ratio, an optional
 * title and linkified content capped at two lines, and a tap on it follows the message's action.
 * The image height is set once at construction. bindSystemCard resets the title visibility and the
 * click listener on every bind, so reused rows drop the old values.
 */
package com.velmerio.matchmaking.message2.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ChatMsgSystemCardBinding
import com.velmerio.matchmaking.message.CustomLinkMovementMethod
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils

class MessageSystemCardViewHolder(
    private val binding: ChatMsgSystemCardBinding
) : BaseViewHolder(binding.getRoot()) {
    init {
        val params: ViewGroup.LayoutParams? = binding.chatMsgSystemAvatarView.getLayoutParams()
        if (params != null) {
            val margin = DisplayUtils.dp2px(24.0f)
            val width = ScreenUtil.getScreenWidth(AppEnv.getContext()) - margin * 2
            // Height follows a 343:146 width-to-height ratio of the screen width minus 24dp on
            // each side. For example, on a 1080px screen at density 3 the width is 1080 - 144 =
            // 936, and the height is 936 * 146 / 343, which truncates to 398.
            params.height = (width * 146.0f / 343).toInt()
        }
        binding.chatMsgSystemContent.setMaxLines(2)
    }

    private fun onCardClick(bean: MsgIMSystemBean, v: View?) {
        // The action string drives JumpUtils, flagged as coming from a system message, tagged with
        // the current user id, and launched with the application context.
        JumpUtils.from(bean.action)
            .setFromSystem(true)
            .setUid(UserUtils.getUid())
            .jump(AppEnv.getContext())
    }

    fun bindSystemCard(bean: MsgIMSystemBean) {
        FrescoImageLoader.getInstance().loadUrl(binding.chatMsgSystemAvatarView, bean.pic, "system_pic")
        if (TextUtils.isEmpty(bean.title)) {
            binding.chatMsgSystemTime.setVisibility(View.GONE)
        } else {
            binding.chatMsgSystemTime.setVisibility(View.VISIBLE)
            binding.chatMsgSystemTime.setText(bean.title)
        }
        binding.chatMsgSystemContent.setText(MsgUtil.buildSpannableText(bean.content))
        binding.chatMsgSystemContent.setMovementMethod(CustomLinkMovementMethod)
        if (!TextUtils.isEmpty(bean.action)) {
            binding.getRoot().setOnClickListener { view ->
                onCardClick(bean, view)
            }
        } else {
            binding.getRoot().setOnClickListener(null)
        }
    }
}
