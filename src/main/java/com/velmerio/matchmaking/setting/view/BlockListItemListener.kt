package com.velmerio.matchmaking.setting.view

import com.velmerio.matchmaking.setting.model.BlockedUserInfoBean

/**
 * Carries a tapped blocked-user row from BlockItemViewHolder up to the fragment.
 */
interface BlockListItemListener {
    fun onItemClick(blockedUserInfoBean: BlockedUserInfoBean)
}
