package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.velmerio.matchmaking.R
import com.dalrivex.utils.DisplayUtils

/**
 * The verification badges beside a user's name: real-name (face) and real-person photo. Rooms and
 * cards show them large, lists small; the view hides itself when neither badge shows.
 */
class UserVerifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val faceIcon = addIcon(R.drawable.ic_verify_face)
    private val photoIcon = addIcon(R.drawable.ic_verify_photo)

    init {
        orientation = HORIZONTAL
    }

    private fun addIcon(res: Int): ImageView {
        val icon = ImageView(context)
        icon.setImageResource(res)
        addView(icon, LayoutParams(0, 0))
        return icon
    }

    fun updateVerifyState(large: Boolean, faceCertified: Boolean, photoCertified: Boolean) {
        val size = DisplayUtils.dp2px(if (large) 18f else 14f)
        for (icon in listOf(faceIcon, photoIcon)) {
            val params = icon.layoutParams as LayoutParams
            params.width = size
            params.height = size
            params.marginEnd = DisplayUtils.dp2px(2f)
            icon.layoutParams = params
        }
        faceIcon.visibility = if (faceCertified) VISIBLE else GONE
        photoIcon.visibility = if (photoCertified) VISIBLE else GONE
        visibility = if (faceCertified || photoCertified) VISIBLE else GONE
    }
}
