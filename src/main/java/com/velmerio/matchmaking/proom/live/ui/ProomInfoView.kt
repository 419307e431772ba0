/*
 * Shows a horizontal, vertically centred pill with an icon and a text, both read from XML
 * attributes at inflation, and lets callers replace the text later through setInfoText.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutProomInfoBinding
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 房间信息视图
 */
class ProomInfoView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: LayoutProomInfoBinding

    init {
        binding = LayoutProomInfoBinding.inflate(LayoutInflater.from(context as Activity), this)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.xiaoxi_info_green_rect)

        // Indexes 0 and 1 are positions in the ProomInfoView styleable array; without an icon
        // attribute the default live icon loads, and without a text attribute the layout's own
        // text stays.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProomInfoView)

        // 图标
        val id = typedArray.getResourceId(0, R.drawable.live_default_icon)
        FrescoImageLoader.getInstance().loadResourceId(binding.draweeView, id)

        // 文本
        typedArray.getString(1)?.let { text ->
            binding.textView.text = text
        }

        // Recycling must come after the last attribute read.
        typedArray.recycle()
    }

    /**
     * 设置信息文本
     */
    fun setInfoText(text: String?) {
        binding.textView.text = text
    }
}
