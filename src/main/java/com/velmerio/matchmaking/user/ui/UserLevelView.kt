/*
 * A level badge that overlays a level number on a plate image taken from LevelPlateBean. Sizes
 * come from XML attributes with dp defaults and are read once in init. updateLevel hides the view
 * when the plate is missing or invalid. Otherwise it creates the image and text children on first
 * use, then refreshes both on every call.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

class UserLevelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * These are the pixel defaults used when the layout omits the matching attributes.
     */
    private var plateWidth = DisplayUtils.dp2px(28f)
    private var plateHeight = DisplayUtils.dp2px(14f)
    private var textWidth = DisplayUtils.dp2px(16f)
    private var textSize = 10f
    private var iconView: SimpleDraweeView? = null
    private var levelText: TextView? = null

    init {
        // Attributes are read by index into R.styleable.UserLevelView, and recycle releases the
        // TypedArray once the values are copied.
        val at = context.obtainStyledAttributes(attrs, R.styleable.UserLevelView)
        plateWidth = at.getDimensionPixelSize(3, plateWidth)
        plateHeight = at.getDimensionPixelSize(0, plateHeight)
        textWidth = at.getDimensionPixelSize(2, textWidth)
        // textSize stays in dp units; it is applied with COMPLEX_UNIT_DIP below.
        textSize = at.getFloat(1, textSize)
        at.recycle()
    }

    /**
     * Returns whether the badge is shown, so callers can adjust the surrounding layout.
     */
    fun updateLevel(levelPlate: LevelPlateBean?): Boolean {
        if (levelPlate == null || !levelPlate.isValid()) {
            visibility = GONE
            return false
        }
        visibility = VISIBLE
        if (iconView == null) {
            iconView = SimpleDraweeView(context)
            iconView?.layoutParams = FrameLayout.LayoutParams(plateWidth, plateHeight)
            addView(iconView)
        }
        if (levelText == null) {
            levelText = TextView(context)
            // The text is pinned to the end of the plate, centred vertically, and fixed to
            // textWidth so the number centres within that slot.
            val params = LayoutParams(textWidth, LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            levelText?.layoutParams = params
            levelText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            levelText?.setTextColor(Color.WHITE)
            levelText?.typeface = FontsManager.getAlternateBoldFont()
            levelText?.gravity = Gravity.CENTER
            addView(levelText)
        }
        FrescoImageLoader.getInstance().loadUrl(iconView, levelPlate.uri, "")
        levelText?.text = levelPlate.lv.toString()
        return true
    }

}
