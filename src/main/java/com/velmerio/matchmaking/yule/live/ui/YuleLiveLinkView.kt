/*
 * Drives the host's own link controls: a badge that requests a link, and up to three contributor
 * avatars that act as placeholders, all reported to the listener as seat 0. activate and
 * deactivate set the active flag and report the mic opened or closed, and an open is reported only
 * once until the next close. updateSeat stores the latest seat, shows its mute state on the badge
 * and returns whether the stream and user are unchanged. showContributions uses the stored seat's
 * uid to choose which avatars to show.
 */
package com.velmerio.matchmaking.yule.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.contribution.model.ContributionsBean
import com.velmerio.matchmaking.databinding.LayoutYuleLiveLinkBinding
import com.velmerio.matchmaking.live.model.LinkSeat
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 直播连麦操作视图
 */
class YuleLiveLinkView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: LayoutYuleLiveLinkBinding
    var listener: YuleLinkViewListener? = null

    private var active: Boolean = false
    /**
     * Guards markOpened, so repeated activate calls report an open mic once; markClosed has no
     * guard, so every deactivate reports a close.
     */
    private var opened: Boolean = false
    private var muted = false
    private var seat: LinkSeat? = null

    private fun getDefaultSeatId(): Int {
        return 0
    }

    init {
        // Inflation needs an Activity context; any other context fails the cast.
        this.binding = LayoutYuleLiveLinkBinding.inflate(LayoutInflater.from(context as Activity), this)

        binding.badge.setOnClickListener{
            // 连麦按钮
            listener?.onSeatLinkClick(getDefaultSeatId())
        }

        // secondImage gets no click listener here; only the first, third and fourth avatars
        // respond to taps.
        binding.firstImage.setOnClickListener {
            // 占位
            listener?.onSeatPlaceholderClick(getDefaultSeatId())
        }
        binding.thirdImage.setOnClickListener {
            // 占位
            listener?.onSeatPlaceholderClick(getDefaultSeatId())
        }
        binding.fourthImage.setOnClickListener {
            // 占位
            listener?.onSeatPlaceholderClick(getDefaultSeatId())
        }
    }

    /**
     * 打开麦位占位
     */
    private fun markOpened() {
        if (opened) return
        opened = true
        listener?.onMicStateChanged(getDefaultSeatId(), true)
    }

    /**
     * 置空
     */
    private fun markClosed() {
        opened = false
        listener?.onMicStateChanged(getDefaultSeatId(), false)
    }

    fun setLinkViewListener(linkViewListener: YuleLinkViewListener) {
        this.listener = linkViewListener
    }

    fun updateSeat(linkSeat: LinkSeat?): Boolean {
        // Same rule as in YuleLinkView.updateSeat: true only when old and new seats both exist
        // with matching stream and uid.
        val isSame = seat != null && linkSeat != null
                && TextUtils.equals(seat?.stream, linkSeat.stream)
                && TextUtils.equals(seat?.user_info?.uid, linkSeat.user_info?.uid)
        seat = linkSeat
        // Clearing the seat goes through deactivate, so the listener receives a mic close even if
        // no open was ever reported.
        if (linkSeat == null) {
            // 取消连麦
            deactivate()
        } else {
            muted = linkSeat.isMute()
            binding.badge.setSelected(muted)
        }
        return isSame
    }

    fun activate() {
        active = true
        markOpened()
    }

    fun deactivate() {
        active = false
        markClosed()
    }

    fun isAvailable():Boolean {
        return true
    }

    // 更新送出礼物用户
    fun showContributions(contributions: ContributionsBean) {
        // Without a stored seat or uid nothing changes, and the avatars shown earlier stay on
        // screen.
        seat?.user_info?.uid?.let { userId ->
            val avatars:List<String>? = contributions.getAvatars(userId)
            if (avatars != null) {
                // For example, two avatars show firstImage and secondImage, load avatars[1] into
                // thirdImage, and make fourthImage INVISIBLE.
                val size = avatars.size
                if (size > 0) {
                    // 第一个贡献用户头像
                    binding.secondImage.visibility = View.VISIBLE
                    binding.firstImage.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(binding.firstImage, checkImageUrl(avatars[0]), "link_contribute")
                } else {
                    binding.secondImage.visibility = View.GONE
                    binding.firstImage.visibility = View.GONE
                }
                if (size > 1) {
                    // 第二个贡献用户头像
                    binding.thirdImage.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(binding.thirdImage, checkImageUrl(avatars[1]), "link_contribute")
                } else {
                    binding.thirdImage.visibility = View.GONE
                }
                if (size > 2) {
                    // 第三个贡献用户头像
                    binding.fourthImage.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(binding.fourthImage, checkImageUrl(avatars[2]), "link_contribute")
                } else {
                    // INVISIBLE, unlike the GONE used for the other images, keeps the fourth
                    // slot's layout space.
                    binding.fourthImage.visibility = View.INVISIBLE
                }
            } else {
                binding.secondImage.visibility = View.GONE
                binding.firstImage.visibility = View.GONE
                binding.thirdImage.visibility = View.GONE
                binding.fourthImage.visibility = View.INVISIBLE
            }
        }
    }

    companion object
}
