/*
 * Asks the user to confirm a switch of live room type, shows up to two users' nicknames and
 * avatars, and reports the choice to a ConfirmDialogListener. The constructor supplies the inputs.
 * onCreateView inflates the binding, onViewCreated fills it and wires the buttons, and each button
 * calls the listener first and then dismisses.
 */
package com.velmerio.matchmaking.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.DialogSwitchLiveTypeBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 切换直播间的弹窗
 *
 */
class DialogSwitchLiveType(
    private val type: Int,
    private val leftUserInfo: UserItemBean?,
    private val rightUserInfo: UserItemBean?,
    private val confirmListener: ConfirmDialogListener
) : DialogFragment() {

    /**
     * Set in onCreateView; onViewCreated and the click handlers need it to be initialised by then.
     */
    private lateinit var binding: DialogSwitchLiveTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MessageDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSwitchLiveTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exclusive voice type changes secondTitle; any other type keeps the layout's
        // text.
        if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            binding.secondTitle.text = "确认切换语音专属房"
        }

        // A null user leaves that side as laid out; the left user fills firstTitle and firstImage,
        // and the right user fills firstDesc and secondImage.
        leftUserInfo?.apply {
            binding.firstTitle.text = nickname
            binding.firstTitle.isSelected = true
            FrescoImageLoader.getInstance()
                .loadUrl(binding.firstImage, avatar, "switch_live_left")
        }
        rightUserInfo?.apply {
            binding.firstDesc.text = nickname
            binding.firstDesc.isSelected = true
            FrescoImageLoader.getInstance()
                .loadUrl(binding.secondImage, avatar, "switch_live_right")
        }

        // secondDesc confirms and footerText cancels; each notifies confirmListener before
        // dismissing.
        binding.secondDesc.setOnClickListener {
            onConfirmClick(it)
        }
        binding.footerText.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        confirmListener.onSureClicked()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        confirmListener.onCancelClicked()
        dismiss()
    }
}
