/*
 * Shows the room's MVP: an avatar, a nickname or mystery label, and a value. With no MVP user
 * bound, it shows a default avatar and hides both texts. bindMvp updates the stored user that a
 * tap on the view passes to MeetRoomMvpListener, so taps do nothing before a user is bound or
 * after bindMvp(null).
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutMeetroomMvpBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomMvpBean
import com.velmerio.matchmaking.user.model.UserInfoBean

class MeetRoomMVPView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding = LayoutMeetroomMvpBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var mvpUser: UserInfoBean? = null
    private var listener: MeetRoomMvpListener? = null

    /**
     * Starts in the same empty state that bindMvp(null) restores.
     */
    init {
        binding.descriptionText.visibility = View.GONE
        binding.nameText.visibility = View.GONE
        binding.avatarView.setDefaultAvatar(R.mipmap.meet_room_mvp_default, false)
        setOnClickListener(this::onMvpClick)


    }

    private fun onMvpClick(v: View) {
        val user = mvpUser
        if (user != null) {
            listener?.onUserSelected(user)
        }
    }

    fun setListener(listener: MeetRoomMvpListener) {
        this.listener = listener
    }

    fun bindMvp(mvpBean: MeetRoomMvpBean?) {
        val userInfo = mvpBean?.user_info
        mvpUser = userInfo
        if (userInfo == null) {
            binding.descriptionText.visibility = View.GONE
            binding.nameText.visibility = View.GONE
            binding.avatarView.setDefaultAvatar(R.mipmap.meet_room_mvp_default, false)
        } else {
            binding.descriptionText.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            // is_mystery is passed to the avatar, and it also decides the label below.
            binding.avatarView.setAvatarBean(UserAvatarBean(normalizeUrl(userInfo.avatar), userInfo.isMale(), false, 0, false, null, null, null, userInfo.is_mystery))
            if (userInfo.is_mystery == true) {
                // Mystery users get a fixed label in place of their nickname.
                binding.descriptionText.text = "神秘人"
            } else {
                binding.descriptionText.text = userInfo.nickname
            }
            // mvpBean is non-null on this branch, because userInfo was read from it.
            binding.nameText.text = mvpBean?.value.toString()
        }
    }

}
