/*
 * Badge with the same background as GenderAgeView; it offers no bind method, so its content comes
 * only from the inflated layout.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutGenderViewBinding

class GenderView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var binding = LayoutGenderViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.shape_bg_gender_age)
    }
}
