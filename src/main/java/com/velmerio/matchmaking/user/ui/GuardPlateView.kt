/*
 * Lays out a name plate from a NamePlateBean: a styled text run, a rounded gradient bar behind it
 * and an icon, all positioned by left margins given in dp. The text elements are appended into one
 * SpannableStringBuilder. A Paint set to each element's size and weight measures them, so
 * textRight grows to the point where the text ends. That end point sizes the bar, which therefore
 * has to be computed after the loop; the icon and text views then get their margins and content.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velmerio.matchmaking.databinding.LayoutGuardPlateBinding
import com.velmerio.matchmaking.notice.TextElementBean
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils

/**
 * 守护背景铭牌
 */
class GuardPlateView constructor(context: Context) : FrameLayout(context) {
    private var binding: LayoutGuardPlateBinding =
        LayoutGuardPlateBinding.inflate(LayoutInflater.from(context), this)

    //圆角矩形的内角半径,高度的二分之一
    private val barHeight = DisplayUtils.dp2px(14f)
    /**
     * Half the bar height gives fully rounded ends.
     */
    private val cornerRadius = barHeight / 2
    private val defaultTextSize = DisplayUtils.dp2px(9f)
    fun setNamePlate(namePlateBean: NamePlateBean) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.isDither = true
        // All bean offsets and sizes are dp converted to px; textRight starts at the text left
        // plus the bean's textRight offset and then grows by each element's width, e.g. 10dp + 4dp
        // at density 2 gives 28px before any text.
        val layoutTextLeft = DisplayUtils.dp2px(namePlateBean.textLeft.toFloat())
        //内容文字矩形结束坐标
        var textRight = layoutTextLeft + DisplayUtils.dp2px(namePlateBean.textRight.toFloat())
        val layoutPictureLeft = DisplayUtils.dp2px(namePlateBean.iconLeft.toFloat())
        val layoutBgLeft = DisplayUtils.dp2px(namePlateBean.bgLeft.toFloat())

        val spannableStringBuilder = SpannableStringBuilder()
        //计算文本集合总文本长度
        var startIndex = 0
        // A null list leaves the text empty and textRight at the offsets alone.
        namePlateBean.text_element?.let { textBeanList ->
            for (textBean in textBeanList) {
                // Empty elements are skipped before startIndex moves, so span ranges stay aligned
                // with the appended text.
                if (TextUtils.isEmpty(textBean.text)) continue
                //拼接内容文本
                spannableStringBuilder.append(textBean.text)
                // Spans run from startIndex to endIndex: "ab" then "cde" give 0–2 and 2–5.
                val endIndex = startIndex + textBean.text.length
                //计算字体尺寸
                var textSize = defaultTextSize
                // size is in dp; without it the 9dp default is used.
                textBean.size?.apply {
                    textSize = DisplayUtils.dp2px(this.toFloat())
                }
                //字体尺寸
                spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                //设置测量用字体尺寸
                paint.textSize = textSize.toFloat()
                //文本颜色
                val color = BitmapUtils.parseColor(textBean.color, Color.WHITE)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                //文本粗体
                if (true == textBean.bold) {
                    spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // The paint's typeface follows the bold flag so the measured width matches the
                    // rendered span.
                    paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    paint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // Width is measured with the size and typeface just set; colour does not affect
                // it.
                textRight += paint.measureText(textBean.text).toInt()
                startIndex = endIndex
            }
        }

        //规划背景颜色
        namePlateBean.bg_colors?.run {
            // A null or empty colour list leaves plateBackground with whatever size and background
            // it had before.
            if (isNotEmpty()) {
                val colors = kotlin.IntArray(size)
                for (i in colors.indices) {
                    colors[i] = BitmapUtils.parseColor(get(i), 0)
                }
                // The bar runs from its own left margin to the end of the text: textRight 120px
                // with bgLeft 4px gives 116px.
                val arr = textRight - layoutBgLeft
                val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                background.shape = GradientDrawable.RECTANGLE
                background.cornerRadius = cornerRadius.toFloat()
                background.setSize(arr, barHeight)
                binding.plateBackground.apply {
                    var layoutParams = this.layoutParams
                    layoutParams.width = arr
                    layoutParams.height = barHeight
                    layoutParams = layoutParams.apply {
                        // Margins apply only when the parent's params support them; the
                        // reassignment below makes the view take the new size.
                        if (this is MarginLayoutParams) {
                            this.leftMargin = layoutBgLeft
                        }
                    }
                    this.layoutParams = layoutParams
                    setBackground(background)
                }
            }
        }
        //设置原画大小
        binding.plateImage.apply {
            var layoutParams = this.layoutParams
            layoutParams.width = DisplayUtils.dp2px(namePlateBean.iconWidth.toFloat())
            layoutParams.height = DisplayUtils.dp2px(namePlateBean.iconHeight.toFloat())
            layoutParams = layoutParams.apply {
                if (this is MarginLayoutParams) {
                    this.leftMargin = layoutPictureLeft
                }
            }
            this.layoutParams = layoutParams
        }
        FrescoImageLoader.getInstance().loadUrl(binding.plateImage, namePlateBean.icon, "guard_icon")

        // The text view gets its left margin and the spanned text built above.
        binding.plateName.apply {
            val params = this.layoutParams.apply {
                if (this is MarginLayoutParams) {
                    this.leftMargin = layoutTextLeft
                }
            }
            this.layoutParams = params
            this.text = spannableStringBuilder
        }
    }
}
