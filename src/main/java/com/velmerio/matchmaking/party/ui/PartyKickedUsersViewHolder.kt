/*
 * Fills one row of the kicked-user list from a UserItemBean and wires its remove button to the
 * PartyKickedListener given at construction. Views are looked up once in the fields and styled
 * once in init, then bind sets the per-user content. The rank is 1-based and coloured from the
 * adapter's numColors list, and the top badge shows only for a scoring user in first place.
 */
package com.velmerio.matchmaking.party.ui

import android.view.View
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.ui.NobleLevelView
import com.velmerio.matchmaking.user.ui.UserLevelView
import com.velmerio.matchmaking.user.ui.UserPlateView
import com.velmerio.matchmaking.user.ui.UserVerifyView
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv

/**
 * Party kicked users view holder.
 */
class PartyKickedUsersViewHolder(view: View, inviteListener: PartyKickedListener) : BaseViewHolder(view) {
    /**
     * Each lookup uses !!, so a layout that lacks any of these ids fails when the holder is
     * created rather than later during bind.
     */
    private val rankView: TextView = itemView.findViewById<TextView>(R.id.rank_text_view)!!
    private val avatarView: UserAvatarView = itemView.findViewById<UserAvatarView>(R.id.avatar_view)!!
    private val topBadgeView: View = itemView.findViewById<View>(R.id.top_badge_view)!!
    private val nicknameView: TextView = itemView.findViewById<TextView>(R.id.nickname_text_view)!!
    private val verifyView: UserVerifyView = itemView.findViewById<UserVerifyView>(R.id.verify_view)!!
    private val infoView: TextView = itemView.findViewById<TextView>(R.id.info_text_view)!!
    private val levelView: UserLevelView = itemView.findViewById<UserLevelView>(R.id.level_view)!!
    private val nobleView: NobleLevelView = itemView.findViewById<NobleLevelView>(R.id.noble_level_view)!!
    private val plateView: UserPlateView = itemView.findViewById<UserPlateView>(R.id.plate_view)!!
    private val subtitleView: TextView = itemView.findViewById<TextView>(R.id.subtitle_text_view)!!
    private val removeButton: TextView = itemView.findViewById<TextView>(R.id.remove_button)!!
    private val kickListener = inviteListener

    /**
     * Styling that is the same for every row: the subtitle is hidden and the remove button is
     * always visible with a fixed label, colour and background.
     */
    init {
        rankView.typeface = FontsManager.getAlternateBoldFont()

        subtitleView.typeface = FontsManager.getAlternateBoldFont()
        subtitleView.visibility = View.GONE

        removeButton.text = "移除"
        removeButton.visibility = View.VISIBLE
        removeButton.setTextColor(AppEnv.getContext().resources.getColor(R.color.party_apply_invite_font_end_color))
        removeButton.setBackgroundResource(R.drawable.bg_party_remove_button)
    }

    private var item: UserItemBean? = null

    /**
     * numColors must hold at least four entries: index pos is used for positions 0 to 2 and index
     * 3 otherwise.
     */
    fun bind(pos: Int, item: UserItemBean, numColors: List<Int>) {
        rankView.text = (pos + 1).toString()
        this.item = item
        var hasTopBadge = false
        // Only a positive score earns rank colours, and a null score counts as 0. For example, pos
        // 1 with score 5 uses numColors[1], pos 1 with score 0 uses numColors[3], and pos 0 with
        // score 5 also shows the top badge.
        if ((item.score ?: 0) > 0) {
            if (pos == 0) {
                topBadgeView.visibility = View.VISIBLE
                hasTopBadge = true
            }
            if (pos < 3) {
                rankView.setTextColor(numColors[pos])
            } else {
                rankView.setTextColor(numColors[3])
            }
        } else {
            rankView.setTextColor(numColors[3])
        }

        // A fresh listener on every bind captures this call's item, so a recycled row reports the
        // uid it now shows.
        removeButton.setOnClickListener {
            kickListener.kickUser(item.uid)
        }

        avatarView.setAvatarBean(UserAvatarBean(item.avatar, item.isMale, false, 0, false, item.a_frame))
        nicknameView.text = item.nickname
        // The == true checks turn null certification flags into false.
        verifyView.updateVerifyState(true, item.face_certified == true, item.photo_certified == true)
        infoView.text = UserManager.buildGenderSummary(item.gender, item.simple)
        nobleView.loadImage(item.nobility_info?.badge)
        levelView.updateLevel(item.userLevelBean)
        plateView.bindPlate(item.nameplate)
        // The badge is hidden at the end rather than reset at the start, so a recycled row that
        // showed it for another user loses it here.
        if (!hasTopBadge) {
            topBadgeView.visibility = View.GONE
        }
    }
}
