/*
 * Shows a confirm dialog for a room switched to an exclusive voice or video room. The dialog
 * cannot be cancelled, so it closes only through its two buttons, and each button calls the
 * matching ConfirmDialogListener method before dismissing. The room type, message text and both
 * avatars are kept in the arguments and read back when the view is built, while the listener lives
 * only in a field.
 */
package com.velmerio.matchmaking.watch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.DialogConfirmSwitchLiveTypeBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * Asks a guest on the mic whether to stay now that the host has switched the room to an
 * exclusive one, which costs roses per minute. Staying goes to [listener]'s sure, leaving to its
 * cancel.
 */
class DialogConfirmSwitchLiveType() : DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复; listener 重建后为空
    constructor(
        bean: MsgSwitchLiveTypeBean,
        anchor: MatchmakerInfoBean?,
        guest: UserItemBean?,
        listener: ConfirmDialogListener
    ) : this() {
        this.listener = listener
        arguments = Bundle().apply {
            putInt("liveType", bean.live_type)
            putString("text", bean.text)
            putString("anchorAvatar", anchor?.avatar)
            putString("guestAvatar", guest?.avatar)
        }
    }

    /**
     * Read from the arguments on each access; getInt yields 0 when the key is absent.
     */
    private val liveType get() = requireArguments().getInt("liveType")
    private val text get() = requireArguments().getString("text")
    private val anchorAvatar get() = requireArguments().getString("anchorAvatar")
    private val guestAvatar get() = requireArguments().getString("guestAvatar")
    private var listener: ConfirmDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MessageDialog)
        // With cancelling off, back presses and outside touches do nothing, so every close goes
        // through one of the two buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogConfirmSwitchLiveTypeBinding.inflate(inflater, container, false)
        // Any live type other than the exclusive voice value is treated as video, for both the
        // title and the price.
        val voice = liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        binding.titleText.text = "已切换至" + (if (voice) "语音" else "视频") + "专属房"
        // The price comes from GlobalConfigService at the moment the view is built, not from the
        // message bean.
        val price = if (voice) GlobalConfigService.exclusiveVoiceLinkPrice else GlobalConfigService.exclusiveLinkPrice
        // The bean's text wins; only when it is null is the price line built. For example, with a
        // price of 10 it reads 继续相亲将消耗10支玫瑰/分钟.
        binding.subtitleText.text = text ?: "继续相亲将消耗" + price + "支玫瑰/分钟"
        // Both avatars load under the same tag; when the anchor or guest was null, the null avatar
        // is passed on as is.
        FrescoImageLoader.getInstance().loadUrl(binding.firstImage, anchorAvatar, "switch_live_type")
        FrescoImageLoader.getInstance().loadUrl(binding.secondImage, guestAvatar, "switch_live_type")
        binding.confirmText.setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still
            // attached.
            listener?.onSureClicked()
            dismiss()
        }
        binding.cancelText.setOnClickListener {
            listener?.onCancelClicked()
            dismiss()
        }
        return binding.root
    }
}
