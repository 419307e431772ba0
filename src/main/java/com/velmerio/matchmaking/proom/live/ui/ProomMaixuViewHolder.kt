/*
 * Fills one user row with a score badge, an avatar and an optional frame. The badge shows only for
 * a positive score. Positions 0 to 2 get white text and their own background; later positions get
 * rankTextColor and the shared fallback background. Mystery users get fixed mystery avatar and
 * frame resources instead of their own images. Other users load their avatar URL with isMale-based
 * resources, and load the frame only when a_frame is non-empty. Each branch sets visibility both
 * ways, because a recycled holder keeps whatever state the previous user left.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.NumberUtils

class ProomMaixuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The !! makes the row layout require all four ids; if one is missing, creating the holder
     * throws.
     */
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.sdv_avatar)!!
    private val frameView: SimpleDraweeView = itemView.findViewById(R.id.sdv_frame)!!
    private val dividerView: View = itemView.findViewById(R.id.flt_stamp_bg)!!
    private val scoreView: TextView = itemView.findViewById(R.id.txt_user_stamp)!!
    /**
     * Resolved once per holder from the application context and reused for every bind.
     */
    private val rankTextColor = AppEnv.getContext().getResources().getColor(R.color.black_85)

    init {
        // Set once here because the typeface does not change between users.
        scoreView.setTypeface(FontsManager.getCondensedBoldFont())
    }

    /**
     * Example: pos 1 returns the rank-two background, and pos 7 falls to the else branch.
     */
    private fun rankBackground(pos: Int): RoundedColorDrawable {
        return when (pos) {
            0 -> ProomMaixuAdapter.getRankOneBackground()
            1 -> ProomMaixuAdapter.getRankTwoBackground()
            2 -> ProomMaixuAdapter.getRankThreeBackground()
            else -> ProomMaixuAdapter.getRankOtherBackground()
        }
    }

    fun bindUser(pos: Int, userItem: UserItemBean) {
        // A null score counts as 0 and hides the badge. A null is_mystery counts as not mystery.
        val stamp = userItem.score ?: 0
        val isMystery = userItem.is_mystery ?: false
        if (stamp > 0) {
            scoreView.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
            scoreView.text = NumberUtils.formatCountDefault(stamp.toLong())
            // The threshold of 3 matches the three rank-specific backgrounds in rankBackground, so
            // those rows get white text.
            if (pos < 3) {
                scoreView.setTextColor(Color.WHITE)
            } else {
                scoreView.setTextColor(rankTextColor)
            }
            dividerView.background = rankBackground(pos)
        } else {
            dividerView.visibility = View.GONE
            scoreView.visibility = View.GONE
        }
        if (isMystery) {
            FrescoImageLoader.getInstance()
                .loadResourceId(avatarView, R.drawable.ic_maixu_mystery_avatar)
            // The frame is forced visible because a recycled row may have hidden it for a previous
            // user.
            frameView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResourceId(
                frameView,
                R.drawable.ic_maixu_mystery_frame
            )
        } else {
            // The resource passed in the third slot depends on isMale, and the avatar URL goes
            // through normalizeUrl before loading.
            FrescoImageLoader.getInstance().loadFromUrlOrResource(
                avatarView,
                R.drawable.default_person,
                if (userItem.isMale) R.drawable.default_male else R.drawable.default_female,
                R.drawable.default_person,
                normalizeUrl(userItem.avatar),
                ""
            )
            // TextUtils.isEmpty is true for both null and an empty string, so either case hides
            // the frame.
            if (TextUtils.isEmpty(userItem.a_frame)) {
                frameView.visibility = View.GONE
            } else {
                frameView.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(frameView, userItem.a_frame, "")
            }
        }
    }
}
