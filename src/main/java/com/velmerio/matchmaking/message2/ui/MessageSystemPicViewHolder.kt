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
    /**
     * Same jump as the system card: the action is flagged as system-originated and carries the
     * current uid.
     */
    private fun onPicClick(bean: MsgIMSystemBean, v: View?) {
        JumpUtils.from(bean.getAction())
            .setFromSystem(true)
            .setUid(UserUtils.getUid())
            .jump(AppEnv.getContext())
    }

    /**
     * The title is shown in the time view and hidden when empty.
     */
    fun bindSystemPic(bean: MsgIMSystemBean) {
        FrescoImageLoader.getInstance().loadUrl(binding.pictureView, bean.getPic(), "system_pic")
        if (TextUtils.isEmpty(bean.getTitle())) {
            binding.timeTextView.setVisibility(View.GONE)
        } else {
            binding.timeTextView.setVisibility(View.VISIBLE)
            binding.timeTextView.setText(bean.getTitle())
        }
        binding.contentTextView.setText(MsgUtil.buildSpannableText(bean.getContent()))
        binding.contentTextView.setMovementMethod(CustomLinkMovementMethod)
        // Without an action the old listener is removed so a reused row is not clickable.
        if (!TextUtils.isEmpty(bean.getAction())) {
            binding.getRoot().setOnClickListener { view ->
                onPicClick(bean, view)
            }
        } else {
            binding.getRoot().setOnClickListener(null)
        }
    }
}
