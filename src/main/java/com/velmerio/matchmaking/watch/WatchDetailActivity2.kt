/*
 * Blind-date room screen. onCreate checks the intent for a room or an invitation, then sets a
 * one-page ViewPager2 whose adapter builds the item fragment from the same extras. The companion's
 * start methods write those extras through WatchIntents, and backToLive raises an instance that is
 * already in the task. showOverlay and hideOverlay switch the guide view on and off.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.databinding.ActivityWatchDetail2Binding
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_APPLY
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_GIFT_ID
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_GIFT_PANEL
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_INVITE
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_LIVE_INFO
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_REC_FROM
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.velmerio.matchmaking.watch.ui.WatchDetailItemFragment

/**
 * The screen that watches a blind-date (3-person) room: a pager holding the room's
 * [WatchDetailItemFragment], given the room's info or the host's invitation to its mic.
 */
class WatchDetailActivity2 : SnackBarActivity() {

    lateinit var binding: ActivityWatchDetail2Binding
    /** Set while an invitation bar covers the room's controls. */
    var controlsVisible = false
    /** The shown room's link and deduct timers, released when an invitation to another room runs out. */
    var liveTimer: WatchDeductManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before any early finish, so showOverlay and hideOverlay always find
        // it initialised.
        binding = ActivityWatchDetail2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(EXTRA_LIVE_INFO)
        val invite: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        // Unlike SingleRoomWatchActivity, this check also runs on recreation. With a valid intent
        // the adapter is set again and FragmentStateAdapter restores its saved page.
        if (liveInfo == null && invite == null) {
            finish()
            return
        }
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            // One page only: this pager hosts a single room, not a swipeable list.
            override fun getItemCount() = 1

            // Extras are read when the page is created, not captured in onCreate. EXTRA_APPLY
            // reads false when the start path wrote no apply flag, as with start and
            // startWithInvite.
            override fun createFragment(position: Int): Fragment = WatchDetailItemFragment.newInstance(
                liveInfo, invite,
                intent.getBooleanExtra(EXTRA_APPLY, false),
                intent.getStringExtra(EXTRA_GIFT_PANEL),
                intent.getStringExtra(EXTRA_GIFT_ID),
                intent.getStringExtra(EXTRA_REC_FROM)
            )
        }
    }

    fun showOverlay() {
        binding.guideView.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        binding.guideView.visibility = View.GONE
    }

    companion object {

        @JvmStatic
        fun start(context: Context, info: LiveInfoBean, recFrom: String?) =
            WatchIntents.start(context, WatchDetailActivity2::class.java, info, recFrom)

        /**
         * Always writes EXTRA_APPLY, since apply is a non-null Boolean here.
         */
        @JvmStatic
        fun startWithOptions(
            context: Context,
            info: LiveInfoBean,
            apply: Boolean,
            giftPanel: String?,
            giftId: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) = WatchIntents.startWithOptions(
            context, WatchDetailActivity2::class.java, info, null, giftPanel, giftId, dotFrom, enterBean, apply
        )

        /**
         * Leaves apply null, so the item fragment reads false.
         */
        @JvmStatic
        fun startWithInvite(
            context: Context,
            inviteBean: MsgLinkInviteBean,
            giftPanel: String?,
            giftId: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) = WatchIntents.startWithOptions(
            context, WatchDetailActivity2::class.java, null, inviteBean, giftPanel, giftId, dotFrom, enterBean
        )

        /** Brings the room already open back to the front. */
        @JvmStatic
        fun backToLive(context: Context, info: LiveInfoBean) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
            // With REORDER_TO_FRONT, an instance already in the task moves to the front and
            // receives this intent through onNewIntent rather than onCreate, so its pager keeps
            // the room it shows. The info extra is read only when no instance exists and a new one
            // is created.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }
    }
}
