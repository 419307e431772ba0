/*
 * Binds one applicant row, showing the applicant's avatar and profile and wiring reject, agree and
 * profile taps to the given listeners. The click listeners are set once in init and read the bean
 * field, which bind replaces each time the row is reused. So a tap always acts on the item bound
 * most recently. A mystery applicant gets a reduced row, with the profile views hidden and a fixed
 * label in place of the nickname.
 */
package com.velmerio.matchmaking.party.ui

import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemPartyLinkApplyBinding
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class PartyLinkApplyViewHolder(
    private val binding: ItemPartyLinkApplyBinding,
    val callback: PartyLinkApplyListener,
    val clickUserListener: ClickUserListener?,
    private val dismissListener: DialogDismissListener?
) : BaseViewHolder(binding.root) {

    /**
     * Stays null until bind runs, so a tap before the first bind does nothing.
     */
    private var bean: LinkAppliesItemBean? = null

    init {
        // A tap on titleText calls onReject, not onAgree. A missing ticket_id skips the call
        // entirely, while a missing live_id is replaced with an empty fallback so the call still
        // goes out.
        binding.titleText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                bean?.let {
                    if (it.ticket_id != null) {
                        callback.onReject(it.live_id ?: "", it.ticket_id)
                    }
                }
            }
        })
        // A tap on subtitleText calls onAgree, guarded the same way as reject: it needs ticket_id,
        // and live_id falls back to empty.
        binding.subtitleText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                bean?.let {
                    if (it.ticket_id != null) {
                        callback.onAgree(it.live_id ?: "", it.ticket_id)
                    }
                }
            }
        })
        // A tap on the whole row opens the user only when guest_info has a uid. The is_mystery
        // flag is passed along so the listener can treat anonymous applicants differently.
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                bean?.let {
                    it.guest_info?.uid?.let { uid ->
                        clickUserListener?.onUserClick(ClickUserBean(uid, bean?.guest_info?.is_mystery))
                    }
                }
            }
        })

    }

    fun bind(bean: LinkAppliesItemBean) {
        // Stored before any view work so the init click handlers see this item even if guest_info
        // is null below.
        this.bean = bean
        // With no guest_info the views are not touched, so a reused row keeps showing the previous
        // applicant's data.
        bean.guest_info?.let { guestInfo ->
            val male = guestInfo.gender == 1
            binding.avatar.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(guestInfo.avatar),
                    male,
                    false,
                    0,
                    false,
                    guestInfo.a_frame,
                    null,
                    null,
                    guestInfo.is_mystery
                )
            )
            // Only an explicit true counts as mystery; null or false takes the full-profile
            // branch.
            if (guestInfo.is_mystery == true) {
                binding.verifyView.setVisibility(View.GONE)
                // A fixed label replaces the nickname so the real name never reaches the row.
                binding.statusText.text = "神秘人"
                binding.prenticeText.visibility = View.GONE
                binding.vMatchMakerLevel.visibility = View.GONE
                binding.messageText.visibility = View.GONE
                binding.nobleLevel.visibility = View.GONE
                binding.levelView.visibility = View.GONE
                binding.plateView.visibility = View.GONE
            } else {
                binding.verifyView.updateVerifyState(
                    true,
                    guestInfo.face_certified == true,
                    guestInfo.photo_certified == true
                )
                binding.statusText.setText(guestInfo.nickname)
                // A missing prentice value is passed as 0.
                binding.prenticeText.setPrentice(guestInfo.prentice ?: 0)
                UserManager.bindLevelBadge(binding.vMatchMakerLevel, guestInfo.anchor_lv)
                // messageText is made visible again explicitly, because a reused row may have been
                // hidden by the mystery branch.
                binding.messageText.visibility = View.VISIBLE
                binding.messageText.text = UserManager.buildGenderSummary(guestInfo.gender, guestInfo.simple)
                binding.nobleLevel.loadImage(guestInfo.nobility_info?.badge)
                binding.levelView.updateLevel(guestInfo.userLevelBean)
                binding.plateView.bindPlate(guestInfo.nameplate)
            }
        }
    }
}
