/*
 * Text view in the alternate bold font that shows an age with a background and leading icon chosen
 * by gender. Gender arrives as an Int and is matched against Gender enum ordinals.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.env.AppEnv

class SexAgeTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        typeface = FontsManager.getAlternateBoldFont()
    }

    public fun setGenderAge(gender: Int?, age: String?) {
        text = age
        // A null gender counts as unspecified, which matches neither branch, so the background and
        // icon stay as they were.
        val genderOrdinal = gender ?: Gender.GENDER_UNSPECIFIED.ordinal
        if (genderOrdinal == Gender.MALE.ordinal) {
            setBackgroundResource(R.drawable.profile_male_info_bg)
            val pdravable = AppEnv.getContext().resources.getDrawable(R.drawable.common_icon_tags_age_m)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            pdravable.setBounds(0, 0, pdravable.minimumWidth, pdravable.minimumHeight)
            kotlin.with(this) { setCompoundDrawables(pdravable, null, null, null) }
        } else if (genderOrdinal == Gender.FEMALE.ordinal) {
            setBackgroundResource(R.drawable.profile_female_info_bg)
            val pdravable = AppEnv.getContext().resources.getDrawable(R.drawable.common_icon_tags_age_w)
            pdravable.setBounds(0, 0, pdravable.minimumWidth, pdravable.minimumHeight)
            setCompoundDrawables(pdravable, null, null, null)
        }
    }
}
