package com.velmerio.matchmaking.guard

import android.graphics.Color
import android.text.TextUtils

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.GuardUserItemBinding
import com.velmerio.matchmaking.guard.model.RankUserItemBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class GuardViewHolder(val binding: GuardUserItemBinding) : BaseViewHolder(binding.root) {

    /**
     * Set once per holder, not per bind, because the typeface does not change between rows.
     */
    init {
        binding.primaryText.typeface = FontsManager.getAlternateBoldFont()
    }

    fun bind(item: RankUserItemBean, position: Int) {
        binding.primaryText.text = item.sort.toString()
        binding.avatar.setAvatarBean(
            UserAvatarBean(normalizeUrl(item.avatar),
                item.isMale,
                isValidLiveId(item.live_id),
                item.live_type ?: 0,
                false,
                item.a_frame,
                false,
                false,
            )
        )
        binding.secondaryText.text = item.nickname
        binding.userVerify.setVerify(
            false, item.isNameVerified, item.isZhenrenVerified
        )
        binding.nobleLevel.loadImage(item.nobility_info?.badge)
        binding.userLevel.setLevel(item.userLevelBean)
        binding.userPlate.setNameplate(item.nameplate)
        // Location is always passed as null here, so only the age part is shown.
        binding.tertiaryText.text = formatAgeLocation(item.age, null)
        binding.name.text = item.score.toString()
        // Row 0 gets the top colour and row 1 the second; every later row shares the grey. The
        // position is the adapter index, not item.sort.
        when (position) {
            0 -> binding.primaryText.setTextColor(colorTop)
            1 -> binding.primaryText.setTextColor(colorSecond)
            else -> binding.primaryText.setTextColor(colorOther)
        }
    }

    /**
     * Declared after bind but set at construction, so they are ready before any bind call.
     */
    private val colorTop = Color.parseColor("#FE8A34")
    private val colorSecond = Color.parseColor("#FABF2A")
    private val colorOther = Color.parseColor("#BBBBBB")

    /**
     * Location null or empty leaves only "<age>岁"; a null age prints as "null岁".
     */
    private fun formatAgeLocation(age: Int?, location: String?): String {
        return if (TextUtils.isEmpty(location)) {
            "${age}岁"
        } else {
            "$location | ${age}岁"
        }
    }

}
