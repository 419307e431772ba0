/*
 * Base row for chat messages: it inflates the shared bubble layout and fills in the sender side.
 * That covers the avatar or thumbnail, the bubble background and the send-status indicators.
 * Subclasses supply initView and bind their own content. The view holders in this package call
 * bindMessage first and then the subclass's own bind method. bindMessage branches on info.sending.
 * A sending message shows the local user's picture from myInfo and its delivery status. Any other
 * message shows the peer from MessageUser, with either a customer-service avatar or a tap handler
 * that opens a live view or a profile.
 */
package com.velmerio.matchmaking.message2.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.MessageAdapterBaseItemBinding
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.ui.ChatMessageListListener
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.message2.model.MessageStatus
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader

abstract class MessageItemView(context: Context) : RelativeLayout(context) {
    /**
     * Declared before the init block, so the binding exists by the time initView runs, because
     * property initializers and init blocks execute in source order.
     */
    private val binding: MessageAdapterBaseItemBinding =
        MessageAdapterBaseItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This colour and selectedColor are resolved once per instance from the application context's
     * resources, not from the view's own context.
     */
    val normalColor: Int = AppEnv.getContext().getResources().getColor(R.color.white)

    val selectedColor: Int = AppEnv.getContext().getResources().getColor(R.color.message_red_button)

    init {
        val layoutparams = binding.getRoot().getLayoutParams()
        // The safe call leaves the width untouched when the root has no layout params yet.
        layoutparams?.width = ViewGroup.LayoutParams.MATCH_PARENT

        // Runs inside the base constructor, before any subclass property initializers, so
        // implementations must not rely on fields the subclass declares with initial values.
        initView()
    }

    abstract fun initView()

    fun getBinding(): MessageAdapterBaseItemBinding {
        return binding
    }

    /**
     * Each branch sets the visibility of both avatar views, both status views and the bubble
     * background, so a reused row does not keep those from the previous message.
     */
    fun bindMessage(
        info: MessageInfo,
        rightNormal: Boolean,
        showBg: Boolean,
        userInfo: MessageUser,
        myInfo: UserDetailBean?,
        listListener: ChatMessageListListener?
    ) {
        val isSending: Boolean = info.sending
        if (isSending) {
            // Sender info
            binding.avatar.setVisibility(View.GONE)
            binding.thumbnail.setVisibility(View.VISIBLE)
            // Background
            if (showBg) {
                // rightNormal picks the plain right bubble drawable; otherwise the selector
                // variant goes to the nine-patch loader together with info.remark.
                if (rightNormal) {
                    FrescoImageLoader.getInstance().loadNinePatchBackground(
                        info.remark,
                        binding.contentFrame,
                        R.drawable.message_right_bg
                    )
                } else {
                    FrescoImageLoader.getInstance().loadNinePatchBackground(
                        info.remark,
                        binding.contentFrame,
                        R.drawable.selector_msg_right_background
                    )
                }
            } else {
                binding.contentFrame.setBackgroundResource(0)
            }
            // With no myInfo, normalizeUrl receives null and the placeholder falls back to the
            // non-male icon.
            val url = normalizeUrl(if (myInfo != null) myInfo?.avatar else null)
            val isMale = if (myInfo != null && myInfo.isMale()) true else false
            val placeHolder: Int = UserManager.getGenderIconResFor(isMale)
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.thumbnail,
                url,
                placeHolder,
                ""
            )
            // Message status
            if (info.status == MessageStatus.Normal.ordinal || info.status == MessageStatus.Success.ordinal) {
                // status holds an enum ordinal. Normal or Success hides both indicators, Sending
                // shows only the spinner, and any other value shows only the status icon, so
                // reordering MessageStatus changes this mapping.
                binding.progress.setVisibility(View.GONE)
                binding.statusIcon.setVisibility(View.GONE)
            } else if (info.status == MessageStatus.Sending.ordinal) {
                binding.progress.setVisibility(View.VISIBLE)
                binding.statusIcon.setVisibility(View.GONE)
            } else {
                binding.progress.setVisibility(View.GONE)
                binding.statusIcon.setVisibility(View.VISIBLE)
            }
        } else {
            // Sender info
            binding.avatar.setVisibility(View.VISIBLE)
            binding.thumbnail.setVisibility(View.GONE)
            // Background
            if (showBg) {
                FrescoImageLoader.getInstance().loadNinePatchBackground(
                    info.remark,
                    binding.contentFrame,
                    R.drawable.message_left_bg
                )
            } else {
                binding.contentFrame.setBackgroundResource(0)
            }
            // Service accounts get a bundled drawable instead of a loaded URL.
            if (MsgUtil.isService(userInfo.getUserId())) { // Customer Service
                FrescoImageLoader.getInstance().loadResourceId(
                    binding.avatar,
                    R.drawable.ic_chat_service_avatar
                )
            } else {
                var url: String? = normalizeUrl(userInfo.getAvatar())
                val gender = userInfo.getGender()
                // A null gender counts as not male, and the stored integer must match the
                // declaration position of Gender.MALE.
                val isMale =
                    if (gender != null && gender == Gender.MALE.ordinal) true else
                        false
                val placeHolder: Int = UserManager.getGenderIconResFor(isMale)
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                    binding.avatar,
                    url,
                    placeHolder,
                    ""
                )
                // The lambda reads userInfo only when tapped, so later changes to that object are
                // seen. A live tap needs a signature passing isValidLiveId, a non-null vipLevel
                // and a listener. Otherwise, in an Activity context with a userId, the profile
                // opens; in any other case the tap does nothing.
                binding.avatar.setOnClickListener {
                    if (isValidLiveId(userInfo.getSignature()) &&
                        userInfo.getVipLevel() != null && listListener != null
                    ) {
                        listListener.onLiveClick(userInfo.getSignature(), userInfo.getVipLevel())
                    } else if (context is Activity) {
                        if (userInfo.getUserId() != null) {
                            UserProfileActivity.start(context, userInfo.getUserId()!!)
                        }
                    }
                }
            }
            // Incoming messages never show the progress or status indicators.
            binding.progress.setVisibility(View.GONE)
            binding.statusIcon.setVisibility(View.GONE)
        }
    }
}
