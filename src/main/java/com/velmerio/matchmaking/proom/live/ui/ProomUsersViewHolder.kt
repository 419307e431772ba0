/*
 * Binds one row of a ranked room user list: the rank number, a crown, the avatar, identity badges,
 * and either an invite button in live mode or a score label otherwise. bind runs for each position
 * and writes every view from the item. It stores the item in userItem, and the invite click reads
 * that field when tapped, so a reused row invites the user it shows at that moment. Mystery users
 * hide their identity views and never get an invite button.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.view.View
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.user.ui.NobleLevelView
import com.velmerio.matchmaking.user.ui.UserLevelView
import com.velmerio.matchmaking.user.ui.UserPlateView
import com.velmerio.matchmaking.user.ui.UserVerifyView
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * inviteListener receives the uid of the row's current user when its invite button is tapped.
 */
class ProomUsersViewHolder(view: View, val inviteListener: RoomInviteListener) : BaseViewHolder(view) {

    private val rankItem: TextView = itemView.findViewById(R.id.rank_item)!!
    private val avatarView: UserAvatarView = itemView.findViewById(R.id.av_avatar)!!
    private val imgCrown: View = itemView.findViewById(R.id.img_crown)!!
    private val tvName: TextView = itemView.findViewById(R.id.name_item)!!
    private val verifyView: UserVerifyView = itemView.findViewById(R.id.verify_item)!!
    private val tvStatistic: TextView = itemView.findViewById(R.id.statistic_info)!!
    private val uvNobleRank: NobleLevelView = itemView.findViewById(R.id.uv_noble_rank)!!
    private val uvLevelRank: UserLevelView = itemView.findViewById(R.id.uv_level_rank)!!
    private val svNameplate: UserPlateView = itemView.findViewById(R.id.sv_nameplate)!!
    private val scoreItem: TextView = itemView.findViewById(R.id.score_item)!!
    private val invite: TextView = itemView.findViewById(R.id.invite_item)!!

    /**
     * Replaced on every bind; the click handler reads it at click time rather than capturing the
     * bound item.
     */
    private var userItem: UserItemBean? = null

    init {
        // The bold font is set once per holder, since bind never changes typefaces.
        rankItem.setTypeface(FontsManager.getAlternateBoldFont())
        scoreItem.setTypeface(FontsManager.getAlternateBoldFont())
    }

    /**
     * numColors needs at least four entries: indexes 0 to 2 colour the top three ranks, and index
     * 3 colours every other rank and any row without a positive score. pos is zero-based, so pos 0
     * is shown as rank 1.
     */
    fun bind(pos: Int, isLive: Boolean, checkMaker: Boolean, item: UserItemBean, numColors: List<Int>, unit: String) {
        rankItem.text = (pos + 1).toString()
        userItem = item
        val isMystery = item.is_mystery == true
        var showCrown = false
        // A null score counts as 0, so an unscored user gets the default colour and no crown.
        val score = item.score ?: 0
        if (score > 0) {
            // Only the first row with a positive score gets the crown; pos 0 with score 50 shows
            // it, while pos 0 with score 0 does not.
            if (pos == 0) {
                imgCrown.visibility = View.VISIBLE
                showCrown = true
            }
            if (pos < 3) {
                rankItem.setTextColor(numColors[pos])
            } else {
                rankItem.setTextColor(numColors[3])
            }
        } else {
            rankItem.setTextColor(numColors[3])
        }
        if (isLive) {
            // With checkMaker set, only users that have an anchor level can be invited
            val canInvite = if (checkMaker) {
                val anchorLevel = item.anchor_lv ?: 0
                anchorLevel > 0
            } else {
                true
            }
            // Mystery users never get an invite button, even when the anchor-level check passes.
            if (canInvite && !isMystery) {
                invite.visibility = View.VISIBLE
                // An already-invited user sees the invited label on a disabled button.
                if (item.invite_status == true) {
                    invite.text = "已邀请"
                    invite.isEnabled = false
                } else {
                    invite.text = "邀请"
                    invite.isEnabled = true
                }
                // A fresh listener is set on each bind and forwards the uid of userItem.
                invite.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onSingleClick(v: View?) {
                        userItem?.let {
                            inviteListener.onInvite(it.uid)
                        }
                    }
                })
            } else {
                invite.visibility = View.INVISIBLE
            }
        } else {
            if (score > 0) {
                scoreItem.visibility = View.VISIBLE
                // Score and unit are joined with no space, so 120 with unit "pts" shows "120pts".
                scoreItem.text = "$score$unit"
            } else {
                scoreItem.visibility = View.GONE
            }
        }
        // The mystery flag also goes to the avatar bean.
        avatarView.setAvatarBean(UserAvatarBean(item.avatar, item.isMale, false, 0, false, item.a_frame, null, null, item.is_mystery))
        if (isMystery) {
            tvName.text = "神秘人"
            verifyView.visibility = View.GONE
            tvStatistic.visibility = View.GONE
            uvNobleRank.visibility = View.GONE
            uvLevelRank.visibility = View.GONE
            svNameplate.visibility = View.GONE
        } else {
            tvName.text = item.nickname
            verifyView.updateVerifyState(true, item.face_certified == true, item.photo_certified == true)
            tvStatistic.visibility = View.VISIBLE
            tvStatistic.text = UserManager.buildGenderSummary(item.gender, item.simple)
            val noble = item.nobility_info
            uvNobleRank.loadImage(noble?.badge)
            uvLevelRank.updateLevel(item.userLevelBean)
            svNameplate.bindPlate(item.nameplate)
        }
        // Reused rows may still show a crown from an earlier bind, so it is hidden here whenever
        // this row did not set it.
        if (!showCrown) {
            imgCrown.visibility = View.GONE
        }
    }
}
