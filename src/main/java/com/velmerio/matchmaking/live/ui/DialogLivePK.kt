/*
 * Fixed-size PK control dialog with two tappable sides. Tapping the right avatar or name passes
 * the stored started flag to onPkToggled and then dismisses. Tapping the left side only calls
 * onClose and leaves the dialog open. Calling setPkStarted before showing keeps the flag and the
 * right-hand label in step.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogLivePkBinding
import com.dalrivex.utils.DisplayUtils

class DialogLivePK(context: Context) : Dialog(context, R.style.transparentDialog) {

    private val binding: DialogLivePkBinding = DialogLivePkBinding.inflate(LayoutInflater.from(context))
    /**
     * May stay null. Right-side taps then still dismiss, and left-side taps do nothing.
     */
    private var listener: DialogLivePKListener? = null
    //传给回调的PK状态，默认为true
    private var started: Boolean = true

    init {
        setContentView(binding.root)
        binding.rightAvatar.setOnClickListener {
            listener?.onPkToggled(started)
            dismiss()
        }
        binding.rightName.setOnClickListener {
            listener?.onPkToggled(started)
            dismiss()
        }
        binding.leftAvatar.setOnClickListener {
            listener?.onClose()
        }
        binding.leftName.setOnClickListener {
            listener?.onClose()
        }
    }

    /**
     * Stores the flag that later right-side taps report and updates the right-hand label to match.
     */
    fun setPkStarted(isStart: Boolean) {
        started = isStart
        if (started) {
            binding.rightName.text = "开启PK"
        } else {
            binding.rightName.text = "结束PK"
        }
    }

    fun setListener(listener: DialogLivePKListener?) {
        this.listener = listener
    }

    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        // dp2px converts to pixels for the device density, so the dialog is 311 by 220 dp on every
        // screen.
        layoutParams?.width = DisplayUtils.dp2px(311f)
        layoutParams?.height = DisplayUtils.dp2px(220f)
        window?.attributes = layoutParams
    }
}
