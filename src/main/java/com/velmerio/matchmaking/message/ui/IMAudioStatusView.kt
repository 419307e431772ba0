package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velmerio.matchmaking.databinding.LayoutImAudioStatusBinding

/**
 * 录音状态浮层：录音中 / 松手取消，以及已录秒数。
 */
class IMAudioStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = LayoutImAudioStatusBinding.inflate(LayoutInflater.from(context), this)

    fun showRecording() {
        binding.statusText.text = "手指上滑，取消发送"
        binding.statusDot.isSelected = false
    }

    fun showCancel() {
        binding.statusText.text = "松开手指，取消发送"
        binding.statusDot.isSelected = true
    }

    fun updateTime(seconds: Long) {
        binding.durationText.text = "${seconds}\""
    }
}
