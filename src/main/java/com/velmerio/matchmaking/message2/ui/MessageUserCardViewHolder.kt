/*
 * Binds a user-card chat message. The constructor sizes the card's content layout from the screen
 * width once for each holder. Each call to bind then fills the avatar, nickname, gender and age,
 * and the operator description, and shows or hides the live indicator. bind also resets the card's
 * click route. Whether the signature is empty decides both what is shown and what a click does.
 */
package com.velmerio.matchmaking.message2.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ChatMsgUserCardBinding
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.tencentim.chat.CustomHelloTIMUIController
import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

/**
 * 用户卡片消息
 */
class MessageUserCardViewHolder(private val binding: ChatMsgUserCardBinding) :
    BaseViewHolder(binding.root) {
    init {
        //按屏幕宽度设置卡片的左边距和宽度
        binding.chatMsgUserCardContentLayout.layoutParams?.let {
            val minimumWidth = DisplayUtils.dp2px(48f)
            // The left margin is set only when the layout params support margins, but the width
            // below is set either way.
            if (it is ViewGroup.MarginLayoutParams) {
                it.leftMargin = DisplayUtils.dp2px(32f)
            }
            // For example, if dp2px(48f) returns 144 on a 1080-pixel-wide screen, the width is
            // 1080 - 288 = 792.
            it.width = ScreenUtil.getScreenWidth(AppEnv.getContext()) - minimumWidth * 2
        }
    }

    fun bind(bean: MsgIMTextBean, userInfo: MessageUser, listener: ChatMessageListListener?) {
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
            binding.chatMsgUserCardIconView, normalizeUrl(userInfo.getAvatar()),
            UserManager.getGenderIconResFor(userInfo.isMale()), ""
        )
        binding.chatMsgUserCardAge.text = userInfo.getNickname()
        binding.chatMsgUserCardSex.setGenderAge(
            userInfo.getGender(),
            userInfo.getAge()?.toString()
        )
        // The info text is written only when operate_by is non-null; otherwise the view keeps the
        // text it already has.
        bean.operate_by?.let {
            binding.chatMsgUserCardInfo.text =
                CustomHelloTIMUIController.describeUser(it)
        }
        // A non-empty signature shows both the send-time view and the live drawable, and also
        // sends clicks to the listener.
        if (TextUtils.isEmpty(userInfo.getSignature()) == false) {
            binding.chatMsgUserCardSendTime.visibility = View.VISIBLE
            binding.avatarView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResourceId(binding.avatarView, R.drawable.list_item_living)
        } else {
            binding.chatMsgUserCardSendTime.visibility = View.GONE
            binding.avatarView.visibility = View.GONE
        }
        // The click handler is replaced on each bind, so it uses the bean and user from the latest
        // bind.
        binding.root.setOnClickListener {
            //有个性签名且有 listener 时交给 listener 处理
            if (TextUtils.isEmpty(userInfo.getSignature()) == false && listener != null) {
                listener.onLiveClick(userInfo.getSignature(), userInfo.getVipLevel())
            } else  { //否则打开个人资料页
                val context = this@MessageUserCardViewHolder.view.context
                // Nothing happens for a non-Activity context. For an Activity, the event is sent
                // even when operate_by or its uid is null and no profile opens.
                if (context is Activity) {
                    bean.operate_by?.uid?.let { UserProfileActivity.start(context, it) }
                    // 事件统计
                    EventManager.sendEventWithValue("enter_personal","personal_dating_data")
                }
            }
        }
    }
}
