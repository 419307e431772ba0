/*
 * Centred text view for a gift's level name. setLevelText hides it with GONE, which frees its
 * space, when the name is null or empty; CoupleGiftBean.levelStr gives an empty name for an
 * unknown level.
 */
package com.velmerio.matchmaking.couple

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The level tag of a couple gift ("心动情侣", "水晶情侣", "钻石情侣"); hidden without a level name.
 */
class CoupleTagView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setLevelText(levelText: String?) {
        text = levelText
        visibility = if (levelText.isNullOrEmpty()) GONE else VISIBLE
    }
}
