/*
 * Shows a cancelable dialog that thanks the user for a gift, filled from a matchmaker's profile.
 * Building the dialog inflates the layout and sets the close icon to dismiss it. bindInfo must be
 * called afterwards to fill in the text, the level badge and the avatar.
 */
package com.velmerio.matchmaking.mission.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogFirstGiftMissionBinding
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.imageloader.FrescoImageLoader

class DialogFirstGiftMission(context: Context) : Dialog(context, R.style.MyDialog) {

    private val binding = DialogFirstGiftMissionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindListeners()
    }

    private fun bindListeners() {
        binding.closeIcon.setOnClickListener { dismiss() }
    }

    fun bindInfo(infoBean: MatchmakerInfoBean) {
        val isMale = infoBean.isMale

        // The prefix before the nickname is one of two fixed words, chosen only by isMale.
        val callSelf = if (isMale) "月老" else "红娘"
        binding.descriptionText.setText("$callSelf${infoBean.nickname}:感谢您赠送的小礼物！")
        // The badge goes on the left of the title; the three zero ids leave the top, right and
        // bottom with no drawable.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            UserManager.levelBadgeResByGender(infoBean.anchor_lv, isMale), 0, 0, 0
        )
        val loadResId = UserManager.getGenderIconResFor(isMale)
        // The gender icon is the placeholder shown while the avatar URL loads.
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.giftImage, infoBean.avatar, loadResId,"first_gift_mission")
    }
}
