/*
 * Seat-0 view for the audience side of a yule room. It owns the seat's video surface, a mute badge
 * and three contributor avatar slots plus a fourth image, and it forwards every tap to the
 * listener as seat 0. The seat given to updateSeat is kept so that updateContributions can look up
 * that user's avatars. Call updateSeat before updateContributions, because without a seat the
 * contributions are ignored.
 */
package com.velmerio.matchmaking.yule.watch.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.rtmp.ui.TXCloudVideoView
import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.databinding.LayoutYuleLiveLinkBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.velmerio.matchmaking.yule.live.ui.YuleLinkViewListener
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * The main seat (seat 0) of a yule room on the audience side: the seat's video and the avatars of
 * its top contributors. Taps go to [linkViewListener] as seat 0.
 */
class YuleWatchLinkView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The context is cast to Activity, so building this view with any other Context throws
     * ClassCastException.
     */
    private val binding = LayoutYuleLiveLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
    var linkViewListener: YuleLinkViewListener? = null
    private var seat: LinkSeat? = null

    val videoView: TXCloudVideoView
        get() = binding.videoView

    init {
        // Mute-badge taps always report seat 0, since this view only ever shows the main seat.
        binding.badge.setOnClickListener { linkViewListener?.onSeatMuteClick(0) }
        // All three avatar slots report the same placeholder tap for seat 0, whatever avatar they
        // show.
        binding.firstImage.setOnClickListener { linkViewListener?.onSeatPlaceholderClick(0) }
        binding.thirdImage.setOnClickListener { linkViewListener?.onSeatPlaceholderClick(0) }
        binding.fourthImage.setOnClickListener { linkViewListener?.onSeatPlaceholderClick(0) }
    }

    /** Shows [linkSeat]; the mute badge is lit for the viewer's own seat when it is muted. */
    fun updateSeat(linkSeat: LinkSeat?, myUid: String?) {
        seat = linkSeat
        if (linkSeat == null) {
            clearSeat()
            return
        }
        // The badge only appears when the seat's user is the viewer; for everyone else it is
        // hidden even if the seat is muted.
        binding.badge.visibility = if (TextUtils.equals(linkSeat.user_info?.uid, myUid)) View.VISIBLE else View.GONE
        binding.badge.isSelected = linkSeat.isMute()
    }

    fun clearSeat() {
        seat = null
        binding.badge.visibility = View.GONE
        binding.firstImage.visibility = View.GONE
        binding.secondImage.visibility = View.GONE
        binding.thirdImage.visibility = View.GONE
        // The fourth image is made INVISIBLE rather than GONE, so it keeps its place in the layout
        // while the other images collapse.
        binding.fourthImage.visibility = View.INVISIBLE
    }

    /** Up to three avatars of who gave the seat's user the most. */
    fun updateContributions(contributions: ContributionsBean) {
        // With no current seat, or a seat without a user, the contributions are dropped and the
        // avatars stay as they were.
        val uid = seat?.user_info?.uid ?: return
        val avatars = contributions.getAvatars(uid) ?: emptyList()
        // The slots fill in this order; secondImage is not a slot and is shown whenever at least
        // one avatar exists.
        val images = listOf(binding.firstImage, binding.thirdImage, binding.fourthImage)
        binding.secondImage.visibility = if (avatars.isNotEmpty()) View.VISIBLE else View.GONE
        images.forEachIndexed { i, image ->
            if (i < avatars.size) {
                image.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(image, checkImageUrl(avatars[i]), "link_contribute")
            } else {
                // Unfilled slots hide; the last slot (fourthImage) goes INVISIBLE and the others
                // GONE. For example, with two avatars the first and third images load them and the
                // fourth is INVISIBLE.
                image.visibility = if (i == 2) View.INVISIBLE else View.GONE
            }
        }
    }
}
