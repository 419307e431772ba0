/*
 * Shows a bottom sheet with two equal-width actions: step down, and a sound toggle whose icon and
 * label depend on the current mute state. Each tap calls the matching PartyMoreListener method and
 * then dismisses. onStart anchors the full-width window at the bottom without dimming.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogPartyMoreBinding
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class DialogPartyMore(
    context: Activity,
    private val mute: Boolean,
    private val liveMoreListener: PartyMoreListener
) :
    Dialog(context, R.style.BasicNoAnimDialog) {

    private val binding = DialogPartyMoreBinding.inflate(
        LayoutInflater.from(context)
    )

    /**
     * Width comes from the app context's screen width divided by 5, so a 1080 px screen gives 216
     * px per item, leaving room for five items.
     */
    private val itemWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) / 5

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindItems()
    }

    private fun bindItems() {
        binding.firstItem.apply {
            // The width is written onto the inflated layout params, so these items must already
            // have params from the layout.
            layoutParams.width = itemWidth
            setItem(R.drawable.ic_party_step_down, "下麦")
            setOnClickListener {
                liveMoreListener.onStepDown()
                dismiss()
            }
        }
        binding.secondItem.apply {
            layoutParams.width = itemWidth
            // When mute is true, the item offers to turn sound on, and otherwise it offers to turn
            // sound off. Either way the tap calls onMuteToggle.
            if (mute) {
                setItem(R.drawable.ic_party_mute_on, "开启声音")
            } else {
                setItem(R.drawable.ic_party_mute_off, "关闭声音")
            }
            setOnClickListener {
                liveMoreListener.onMuteToggle()
                dismiss()
            }
        }
    }

    /**
     * Clearing the padding and writing the attributes back in onStart makes the sheet fill the
     * width at the bottom with the background left undimmed.
     */
    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0F)
        window?.attributes = attributes
    }


}
