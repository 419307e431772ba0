/*
 * Bottom sheet that turns taps on its three options into WDShareType values for the caller's
 * ShareClickListener. The view binding is inflated when the dialog is constructed and set as
 * content in init, so the handlers attached in bindClickListeners belong to the views actually
 * shown. Each handler calls the listener first, then dismisses the dialog.
 */
package com.velmerio.matchmaking.share

import android.app.Activity
import android.view.LayoutInflater

import com.velmerio.matchmaking.databinding.DialogShareBinding
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.dialog.BaseBottomDialog

class ShareDialog(context: Activity, private val listener: ShareClickListener) : BaseBottomDialog(context) {
    private var binding: DialogShareBinding = DialogShareBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.option2Text.setOnClickListener {
            listener.onShareClick(WDShareType.WX)
            dismiss()
            EventManager.sendEventWithValue("share_event_click", "weixinhaoyou")
        }

        binding.option3Text.setOnClickListener {
            listener.onShareClick(WDShareType.WX_GROUP)
            dismiss()
            EventManager.sendEventWithValue("share_event_click", "circle")
        }

        // Unlike the other two options, WEDDING sends no statistics event.
        binding.option4Text.setOnClickListener {
            listener.onShareClick(WDShareType.WEDDING)
            dismiss()
        }
    }

}
