/*
 * Binds one ranked guard user into a list row: rank number, avatar, name, verification marks,
 * badges, age text and score. The rank font is set once in init rather than on every bind. The
 * row's position, not the item's sort value, picks the rank color. The color fields are declared
 * after init, but init does not read them, and bind runs only after construction has finished.
 */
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

    init {
        binding.userInnerCount.typeface = FontsManager.getAlternateBoldFont()
    }

    fun bind(item: RankUserItemBean, position: Int) {
        binding.userInnerCount.text = item.sort.toString()
        binding.userAvatarView.setAvatarBean(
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
        binding.nameOther.text = item.nickname
        binding.userVerify.updateVerifyState(
            false, item.isNameVerified, item.isZhenrenVerified
        )
        binding.levelNoble.loadImage(item.nobility_info?.badge)
        binding.userLevel.updateLevel(item.userLevelBean)
        binding.userPlate.bindPlate(item.nameplate)
        // The location is always null here, so the text is only the age with its suffix.
        binding.userInnerFamily.text = formatAgeLocation(item.age, null)
        binding.userInnerMeiLi.text = item.score.toString()
        // The first row gets colorTop, the second colorSecond, and every later row colorOther. A
        // color is set on every branch, so a recycled row never keeps an earlier one.
        when (position) {
            0 -> binding.userInnerCount.setTextColor(colorTop)
            1 -> binding.userInnerCount.setTextColor(colorSecond)
            else -> binding.userInnerCount.setTextColor(colorOther)
        }
    }

    private val colorTop = Color.parseColor("#FE8A34")
    private val colorSecond = Color.parseColor("#FABF2A")
    private val colorOther = Color.parseColor("#BBBBBB")

    /**
     * An empty or null location gives "25岁" for age 25; a location "X" gives "X | 25岁".
     */
    private fun formatAgeLocation(age: Int?, location: String?): String {
        return if (TextUtils.isEmpty(location)) {
            "${age}岁"
        } else {
            "$location | ${age}岁"
        }
    }

}
