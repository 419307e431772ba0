/*
 * View holder for system picture messages. It loads the picture, shows the title only when it is
 * non-empty, and renders linkified content. When an action is present, the whole row opens it.
 */
package com.velmerio.matchmaking.message2.ui

import android.text.TextUtils
import android.view.View
import com.velmerio.matchmaking.databinding.ChatMsgSystemPicBinding
import com.velmerio.matchmaking.message.CustomLinkMovementMethod
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils

class MessageSystemPicViewHolder(
    private val binding: ChatMsgSystemPicBinding
) : BaseViewHolder(binding.getRoot()) {
    private fun onPicClick(bean: MsgIMSystemBean, v: View?) {
        // Same jump as the other system rows: system flag, current uid, application context.
        JumpUtils.from(bean.action)
            .setFromSystem(true)
            .setUid(UserUtils.getUid())
            .jump(AppEnv.getContext())
    }

    fun bindSystemPic(bean: MsgIMSystemBean) {
        FrescoImageLoader.getInstance().loadUrl(binding.chatMsgSystemPicture, bean.pic, "system_pic")
        if (TextUtils.isEmpty(bean.title)) {
            binding.chatMsgSystemPictureTime.setVisibility(View.GONE)
        } else {
            binding.chatMsgSystemPictureTime.setVisibility(View.VISIBLE)
            binding.chatMsgSystemPictureTime.setText(bean.title)
        }
        binding.chatMsgSystemPictureContent.setText(MsgUtil.buildSpannableText(bean.content))
        binding.chatMsgSystemPictureContent.setMovementMethod(CustomLinkMovementMethod)
        // Clearing the listener when the action is empty stops a reused row from firing the
        // previous message's jump.
        if (!TextUtils.isEmpty(bean.action)) {
            binding.getRoot().setOnClickListener { view ->
                onPicClick(bean, view)
            }
        } else {
            binding.getRoot().setOnClickListener(null)
        }
    }
}
