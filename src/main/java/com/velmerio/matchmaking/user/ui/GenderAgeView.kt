/*
 * Compact badge that shows gender through the view's selected state and the age as text.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutGenderAgeViewBinding

class GenderAgeView constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private var binding = LayoutGenderAgeViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.shape_bg_gender_age)
    }

    fun bind(isMale: Boolean, age: Int) {
        // Selected means male, so state-dependent drawables can differ by gender.
        isSelected = isMale
        // Ages of 16 or less are left blank: 17 shows "17", and 16 shows nothing.
        if (age > 16) {
            binding.ageText.text = age.toString()
        } else {
            binding.ageText.text = ""
        }
    }
}
