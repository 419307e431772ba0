/*
 * A seat-list view holder that looks up the avatar view once and converts each UserItemBean into a
 * UserAvatarBean for it.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserItemBean
import com.veltazo.matchmaking.normalizeUrl

class MeetroomMaixuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The !! throws if the row layout has no view with this id.
     */
    private val avatarView: UserAvatarView = itemView.findViewById(R.id.maixu_avatar_view)!!

    fun bindUser(pos: Int, userItem: UserItemBean) {
        // The male flag is true only when gender is set and equals Gender.MALE's ordinal. A null
        // gender counts as not male.
        avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(userItem.avatar),
                userItem.gender != null && userItem.gender!! == Gender.MALE.ordinal,
                false,
                0,
                false,
                userItem.a_frame,
                null,
                null,
                userItem.is_mystery
            )
        )
    }

}
