/*
 * Binds one red-packet claim record into a list row: the claimant's identity views, the claimed
 * amount, and a marker that appears only when the record's max flag is true. Identity follows
 * three paths. A mystery user gets a fixed label and has the badge, level, verify and plate views
 * hidden. Any other user gets gender/age, verification, noble badge, level and nameplate. A
 * missing user clears all of them. The amount and marker are set after the branch, so they are
 * rebound whichever path ran.
 */
package com.velmerio.matchmaking.party.ui

import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.ItemHongbaoNormalBinding
import com.velmerio.matchmaking.party.model.RedPacketOpenInfoBean
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class HongbaoNormalHolder(private val binding: ItemHongbaoNormalBinding) :
    BaseViewHolder(binding.rootView) {

    fun bind(item: RedPacketOpenInfoBean) {
        val user = item.user
        // With no user, the identity views are cleared so nothing from a previously bound row
        // remains; the amount and marker are always rebound.
        if (user != null) {
            // Only a true flag selects the mystery path; null or false falls through to the full
            // profile.
            if (user.is_mystery == true) {
                binding.messageText.text = "神秘人"
                binding.genderAgeView.visibility = View.GONE
                binding.userVerifyView.visibility = View.GONE
                binding.nobleLevelView.visibility = View.GONE
                binding.userLevelView.visibility = View.GONE
                binding.userPlateView.visibility = View.GONE
            } else {
                binding.genderAgeView.visibility = View.VISIBLE
                // A user with no age is shown as 20; for example, age null binds (isMale, 20).
                binding.genderAgeView.bind(user.isMale, user.age ?: 20)
                binding.userVerifyView.updateVerifyState(
                    true,
                    user.face_certified == true,
                    user.photo_certified == true
                )
                binding.messageText.text = user.nickname
                binding.nobleLevelView.loadImage(user.nobility_info?.badge)
                binding.userLevelView.updateLevel(user.userLevelBean)
                binding.userPlateView.bindPlate(user.nameplate)
            }

            // Made visible again because the null-user path sets it INVISIBLE, and a recycled row
            // may still carry that state.
            binding.avatarView.visibility = View.VISIBLE
            // The online flag is true only when the online code equals the ordinal of
            // ONLINE_STATUS_ONLINE. The live flag and live type are fixed at false and 0 for claim
            // rows, and is_mystery is passed through.
            binding.avatarView.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(user.avatar),
                    user.isMale,
                    false,
                    0,
                    user.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    user.a_frame,
                    null,
                    null,
                    user.is_mystery
                )
            )
        } else {
            binding.messageText.text = ""
            binding.genderAgeView.visibility = View.GONE
            binding.userVerifyView.visibility = View.GONE
            binding.nobleLevelView.visibility = View.GONE
            binding.userLevelView.visibility = View.GONE
            binding.userPlateView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the avatar's space in the layout.
            binding.avatarView.visibility = View.INVISIBLE
        }
        // The amount is printed followed by a fixed suffix; for example, amount 5 gives "5玫瑰".
        binding.timeText.text = "${item.amount}玫瑰"
        // A null or false max hides the marker with INVISIBLE, so the row keeps its width.
        binding.nameText.visibility = if (item.max == true) View.VISIBLE else View.INVISIBLE
    }
}
