/*
 * Binds one ranked party user row: rank number and color, crown, either an invite button or a rose
 * count, offline label, role icon, avatar and identity details. bind runs once per position and
 * sets the visibility of most views on each path, so a recycled holder does not keep the previous
 * user's state. canInvite chooses between invite mode, which hides the score, and score mode,
 * which hides the button. An invite tap passes the row user's uid to the PartyInviteListener.
 * numColors needs at least four entries: indices 0 to 2 color the top three, and index 3 colors
 * all other rows.
 */
package com.velmerio.matchmaking.party.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.ui.NobleLevelView
import com.velmerio.matchmaking.user.ui.UserLevelView
import com.velmerio.matchmaking.user.ui.UserPlateView
import com.velmerio.matchmaking.user.ui.UserVerifyView
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils

class PartyUsersViewHolder(view: View, private val inviteLisenter: PartyInviteListener) :
    BaseViewHolder(view) {
    /**
     * Each lookup uses !!, so the row layout must contain every one of these ids or construction
     * throws.
     */
    private val tvTopId: TextView = itemView.findViewById<TextView>(R.id.chat_tv_topid_)!!
    private val simPersonalIcon: UserAvatarView = itemView.findViewById<UserAvatarView>(R.id.chat_sim_personal_icon)!!
    private val ivUserIdIcon: View = itemView.findViewById<View>(R.id.chat_iv_userid_icon)!!
    private val tvUserName: TextView = itemView.findViewById<TextView>(R.id.chat_tv_user_name)!!
    private val tvUserVerify: UserVerifyView = itemView.findViewById<UserVerifyView>(R.id.chat_tv_user_verify)!!
    private val tvAge: TextView = itemView.findViewById<TextView>(R.id.chat_tv_user_age)!!
    private val userLevel: UserLevelView = itemView.findViewById<UserLevelView>(R.id.user_level)!!
    private val nobility: NobleLevelView = itemView.findViewById<NobleLevelView>(R.id.nobility)!!
    private val userPlate: UserPlateView = itemView.findViewById<UserPlateView>(R.id.user_plate)!!
    private val chat_tv_flower_num: TextView = itemView.findViewById<TextView>(R.id.chat_tv_flower_num)!!
    private val chat_btn_invite: TextView = itemView.findViewById<TextView>(R.id.chat_btn_invite)!!
    private val chat_tv_is_online: TextView = itemView.findViewById<TextView>(R.id.chat_tv_is_online)!!
    private val uer_ident_icon: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.uer_ident_icon)!!
    /**
     * Holds the last bound bean; the click listener captures bind's parameter instead.
     */
    private var item: ChatVipBean? = null

    init {
        tvTopId.typeface = FontsManager.getAlternateBoldFont()
        chat_tv_flower_num.typeface = FontsManager.getAlternateBoldFont()
        // Hidden until bind finds that the row may show an invite.
        chat_btn_invite.visibility = View.GONE

    }

    fun bind(pos: Int, canInvite: Boolean, item: ChatVipBean, numColors: List<Int>) {

        // pos is zero-based, so position 0 shows rank "1".
        tvTopId.text = (pos + 1).toString()
        this.item = item
        var showCrown = false
        // A null score counts as 0, which treats the row as unranked.
        val score = item.score ?: 0
        // Only scored rows get rank colors, and only position 0 gets the crown. For example, pos 1
        // with score 5 takes numColors[1], pos 7 with score 5 takes numColors[3], and pos 0 with
        // score 0 takes numColors[3] with no crown.
        if (score > 0) {
            if (pos == 0) {
                ivUserIdIcon.visibility = View.VISIBLE
                showCrown = true
            }
            tvTopId.setTextColor(
                if (pos < 3) {
                    numColors[pos]
                } else {
                    numColors[3]
                }
            )
        } else {
            tvTopId.setTextColor(numColors[3])
        }

        // In invite mode the button appears only for another user who is online and not seated,
        // and the rose count is always hidden.
        if (canInvite) {
            // The current user's own row never gets an invite button.
            if (!TextUtils.equals(item.uid, UserUtils.getUid())) {
                if (item.is_seat == true) {//已经上麦,就不显示按钮
                    chat_btn_invite.visibility = View.GONE

                } else {

                    if (item.isOnline()) {
                        chat_btn_invite.visibility = View.VISIBLE

                        // An already-invited user gets a disabled button with the invited label,
                        // so the invite cannot be repeated from this row.
                        if (item.invite_status == true) {
                            chat_btn_invite.text = "已邀请"
                            chat_btn_invite.isEnabled = false
                        } else {
                            chat_btn_invite.text = "邀请"
                            chat_btn_invite.isEnabled = true
                        }
                        // The listener is set again on each bind through this branch, so it
                        // captures the current row's uid; NoDoubleClickListener filters out
                        // repeated taps.
                        chat_btn_invite.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onSingleClick(v: View?) {
                                inviteLisenter.onInvite(item.uid)
                            }
                        })
                    } else {
                        chat_btn_invite.visibility = View.GONE
                    }
                }

            } else {
                chat_btn_invite.visibility = View.GONE
            }
            chat_tv_flower_num.visibility = View.GONE
        }else{
            // Outside invite mode, a positive score is shown as the number followed by the rose
            // label, e.g. 12 gives "12玫瑰".
            if (score>0){
                chat_tv_flower_num.visibility = View.VISIBLE

                val builder = StringBuilder().append(score).append("玫瑰").toString()
                chat_tv_flower_num.text = builder
            }else{
                chat_tv_flower_num.visibility = View.GONE

            }
        }

        // The offline label is shown only when isOnline() is false.
        if (item.isOnline()) {
            chat_tv_is_online.visibility = View.GONE
        } else {
            chat_tv_is_online.visibility = View.VISIBLE

        }

        // Roles are compared with ChatGroupRole ordinals, so the order of that enum's constants
        // must match the role codes. Master shows the creator icon, admin shows the admin icon,
        // and any other role hides the icon.
        if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            uer_ident_icon.visibility = View.VISIBLE
            FrescoImageLoader.getInstance()
                .loadResourceId(uer_ident_icon, R.drawable.icon_chat_creator)
        } else if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            uer_ident_icon.visibility = View.VISIBLE
            FrescoImageLoader.getInstance()
                .loadResourceId(uer_ident_icon, R.drawable.icon_chat_admin)
        } else {
            uer_ident_icon.visibility = View.GONE

        }
        // The avatar gets the mystery flag as well, so its view can apply the mystery state
        // itself.
        simPersonalIcon.setAvatarBean(
            UserAvatarBean(
                item.avatar,
                item.isMale(),
                false,
                0,
                false,item.a_frame
            ,mystery =  item.is_mystery)
        )
        // Mystery users get a fixed name, and their verify, age, nobility, level and plate views
        // are all hidden.
        if(item.is_mystery==true){
            tvUserName.text = "神秘人"
            tvUserVerify.visibility = View.GONE
            tvAge.visibility = View.GONE
            nobility.visibility = View.GONE
            userLevel.visibility = View.GONE
            userPlate.visibility = View.GONE
        }else{
            tvUserName.text = item.nickname
            tvUserVerify.updateVerifyState(
                true,
                item.face_certified == true,
                item.photo_certified == true
            )
            // Made visible again because a recycled holder may have hidden it for a mystery user.
            tvAge.visibility = View.VISIBLE

            tvAge.text = UserManager.buildGenderSummary(item.gender, item.simple)
            nobility.loadImage(item.nobility_info?.badge)
            userLevel.updateLevel(item.getUserLevelBean())

            userPlate.bindPlate(item.nameplate)
        }



        // The crown is hidden unless this bind turned it on, which clears it from a recycled
        // first-place row.
        if (!showCrown) {
            ivUserIdIcon.visibility = View.GONE
        }


    }
}
