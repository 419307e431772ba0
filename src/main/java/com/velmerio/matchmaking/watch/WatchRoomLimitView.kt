/*
 * Overlay shown when watching a room is limited. show makes the view visible and sets the count
 * text. The limitText action is offered only for exclusive-type rooms, and tapping it starts
 * exclusive entry through EnterLiveHelper. hide only changes visibility.
 */
package com.velmerio.matchmaking.watch

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutWatchRoomLimitBinding
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.utils.isExclusiveType

/**
 * 观看房间受限时显示的布局
 */
class WatchRoomLimitView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val binding: LayoutWatchRoomLimitBinding =
        LayoutWatchRoomLimitBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Casts the constructor context, so the view must be inflated with an Activity context.
     */
    private val enterHelper = EnterLiveHelper(context as Activity)

    init {
        setBackgroundResource(R.drawable.bg_66000000)
        // The empty click listener consumes taps so they do not reach the views behind the
        // overlay.
        setOnClickListener { }


    }

    fun hide() {
        this.visibility = RelativeLayout.GONE
    }

    fun show(content: String?, liveInfoBean: LiveInfoBean?) {
        this.visibility = View.VISIBLE
        binding.countText.text = content
        // For non-exclusive rooms limitText is hidden and keeps any click listener set by an
        // earlier show.
        if (isExclusiveType(liveInfoBean?.live_type)) {
            binding.limitText.visibility = View.VISIBLE
            binding.limitText.setOnClickListener {
                enterHelper.applyEnterExclusive(liveInfoBean!!)
            }
        } else {
            binding.limitText.visibility = View.GONE
        }

    }
}
