/*
 * Fills one top-user row: the selection marker and title state, an avatar loaded through Fresco
 * with a gender-based placeholder, and a title hidden when empty.
 */
package com.velmerio.matchmaking.gift.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.imageloader.FrescoImageLoader

class GiftTopUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder; the non-null assertions fail at creation if the layout lacks any
     * of these ids.
     */
    private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
    private val titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
    private val selectedView = itemView.findViewById<View>(R.id.layout_selected)!!

    fun bind(selected: Boolean, topUserBean: GiftTopUserBean) {
        // Both branches set every state because holders are reused, so a row would otherwise keep
        // a previous row's highlight.
        if (selected) {
            titleView.isSelected = true
            selectedView.visibility = View.VISIBLE
        } else {
            titleView.isSelected = false
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same size.
            selectedView.visibility = View.INVISIBLE
        }
        var avatar = topUserBean.userInfo.avatar
        // Only a non-empty avatar goes through checkImageUrl; an empty one reaches the loader
        // unchanged.
        if (!TextUtils.isEmpty(avatar)) {
            avatar = checkImageUrl(avatar)
        }
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(avatarView, avatar, UserManager.getGenderIconResFor(topUserBean.userInfo.isMale()), "gift-top")

        if (TextUtils.isEmpty(topUserBean.title)) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
        }
        titleView.text = topUserBean.title
    }
}
