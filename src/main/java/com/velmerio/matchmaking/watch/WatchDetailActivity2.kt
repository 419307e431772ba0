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
        binding = ActivityWatchDetail2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(EXTRA_LIVE_INFO)
        val invite: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        if (liveInfo == null && invite == null) {
            finish()
            return
        }
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 1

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
        private const val EXTRA_LIVE_INFO = "live_info"
        private const val EXTRA_INVITE = "invite_info"
        private const val EXTRA_APPLY = "apply"
        private const val EXTRA_GIFT_PANEL = "gift_panel"
        private const val EXTRA_GIFT_ID = "gift_id"
        private const val EXTRA_REC_FROM = "rec_from"
        private const val EXTRA_DOT_FROM = "dot_from"
        private const val EXTRA_ENTER_BEAN = "enter_bean"

        @JvmStatic
        fun start(context: Context, info: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
            intent.putExtra(EXTRA_REC_FROM, recFrom)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithOptions(
            context: Context,
            info: LiveInfoBean,
            apply: Boolean,
            giftPanel: String?,
            giftId: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
            intent.putExtra(EXTRA_APPLY, apply)
            intent.putExtra(EXTRA_GIFT_PANEL, giftPanel)
            intent.putExtra(EXTRA_GIFT_ID, giftId)
            intent.putExtra(EXTRA_DOT_FROM, dotFrom)
            intent.putExtra(EXTRA_ENTER_BEAN, enterBean)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithInvite(
            context: Context,
            inviteBean: MsgLinkInviteBean,
            giftPanel: String?,
            giftId: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(EXTRA_INVITE, inviteBean)
            intent.putExtra(EXTRA_GIFT_PANEL, giftPanel)
            intent.putExtra(EXTRA_GIFT_ID, giftId)
            intent.putExtra(EXTRA_DOT_FROM, dotFrom)
            intent.putExtra(EXTRA_ENTER_BEAN, enterBean)
            context.startActivity(intent)
        }

        /** Brings the room already open back to the front. */
        @JvmStatic
        fun backToLive(context: Context, info: LiveInfoBean) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }
    }
}
