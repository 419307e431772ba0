/*
 * Binds one link-apply row: the guest's avatar, verification, nickname, badges and nameplate, plus
 * which action views show for the item's status. The click listeners are set once in init and read
 * boundItem, which bind replaces, so a recycled holder reports the item it currently shows.
 * Tapping nameText sends the item to the opt callback with accept true. Tapping the row opens the
 * guest's profile through the optional user listener.
 */
package com.velmerio.matchmaking.live.ui

import android.widget.ImageView
import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemLinkApplyBinding
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class LinkApplyViewHolder(
    private val binding: ItemLinkApplyBinding,
    val optClickCallback: LinkApplyOptClickCallback,
    val clickUserListener: ClickUserListener?
) : BaseViewHolder(binding.rootView) {

    /**
     * Null until the first bind, so a tap before that passes null to onApplyOptClick and is
     * ignored on the row.
     */
    private var boundItem: LinkAppliesItemBean? = null

    init {
        binding.nameText.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onSingleClick(v: View?) {
                optClickCallback.onApplyOptClick(boundItem, true)
            }
        })
        binding.rootView.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onSingleClick(v: View?) {
                // Needs both the guest and its uid, so rows without guest_info ignore row taps.
                if (boundItem != null && boundItem?.guest_info != null && boundItem?.guest_info?.uid != null) {
                   var uid= boundItem?.guest_info?.uid
                    clickUserListener?.onUserClick(ClickUserBean(uid!!,boundItem?.guest_info?.is_mystery))
                }
            }
        })
    }

    fun bind(bean: LinkAppliesItemBean) {
        boundItem = bean
        val user = bean.guest_info
        // With no guest_info, the user views keep what the previous bound item set, but the status
        // visibility below is still updated.
        if (user != null) {
            // Only gender 1 counts as male; null or any other value gives false.
            val isMale = if (user.gender == null) false else (user.gender == 1)
            binding.avatarView.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(
                        user.avatar
                    ), isMale, false, 0, false, user.a_frame
                )
            )

            binding.userVerifyView.updateVerifyState(
                true,
                user.face_certified == true,
                user.photo_certified == true
            )

            binding.introText.setText(user.nickname)
            binding.tagText.setPrentice(user.prentice ?: 0)
            val userManager = UserManager
            userManager.bindLevelBadge(binding.dividerView as? ImageView, user.anchor_lv)
            binding.ageText.setText(
                userManager.buildGenderSummary(
                    user.gender,
                    user.simple
                )
            )
            binding.nobleLevelView.loadImage(user.nobility_info?.badge)
            binding.userLevelView.updateLevel(user.userLevelBean)
            binding.userPlateView.bindPlate(user.nameplate)
        }

        // Both visibilities are set in each branch because holders are recycled: 1 shows
        // statusText, 2 hides both, and any other value shows only nameText.
        if (bean.status == 1) {
            binding.nameText.setVisibility(View.GONE)
            binding.statusText.setVisibility(View.VISIBLE)
        } else if (bean.status == 2) {
            binding.nameText.setVisibility(View.GONE)
            binding.statusText.setVisibility(View.GONE)
        } else {
            binding.nameText.setVisibility(View.VISIBLE)
            binding.statusText.setVisibility(View.GONE)
        }
    }
}
