/*
 * Bottom dialog that asks how the user wants to apply for a seat: each panel reports its choice to
 * the listener, sends a statistics event and then closes the dialog.
 */
package com.velmerio.matchmaking.proom.watch.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.databinding.DialogProomApplyBinding
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.dialog.BaseBottomDialog

class ProomApplyDialog(context: Activity, private val seatId: Int?, private val listener: ProomApplyListener) : BaseBottomDialog(context) {
    private val binding: DialogProomApplyBinding = DialogProomApplyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // The bottom panel means video on. The listener runs before dismiss, and seatId is passed
        // through unchanged even when it is null.
        binding.bottomPanel.setOnClickListener { v: View? ->
            listener.onApply(seatId, true)
            EventManager.sendEvent("jiaoyou_video_applyfor")
            dismiss()
        }

        binding.topPanel.setOnClickListener { v: View? ->
            listener.onApply(seatId, false)
            EventManager.sendEvent("jiaoyou_voice_applyfor")
            dismiss()
        }

        // Closes the dialog without calling the listener or sending any event.
        binding.actionText.setOnClickListener { v: View? -> dismiss() }
    }
}
