package com.velmerio.matchmaking.yule.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.watch.bean.LiveEnterBean

/**
 * The screen that watches a entertainment (yule) room: it hosts one [YuleWatchFragment] for the room given in its
 * extras (the room's info, or the host's invitation to its mic).
 */
class YuleWatchActivity : SnackBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(EXTRA_LIVE_INFO)
        val inviteBean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        val liveId = liveInfo?.live_id ?: inviteBean?.live_id
        if (liveId == null) {
            finish()
            return
        }
        val fragment = YuleWatchFragment.newInstance(
            0, liveId, liveInfo, inviteBean,
            intent.getStringExtra(EXTRA_GIFT_PANEL),
            intent.getStringExtra(EXTRA_GIFT_ID),
            intent.getStringExtra(EXTRA_REC_FROM),
            intent.getStringExtra(EXTRA_DOT_FROM),
            intent.getParcelableExtra(EXTRA_ENTER_BEAN)
        )
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val EXTRA_LIVE_INFO = "live_info"
        private const val EXTRA_INVITE = "invite_info"
        private const val EXTRA_GIFT_PANEL = "gift_panel"
        private const val EXTRA_GIFT_ID = "gift_id"
        private const val EXTRA_REC_FROM = "rec_from"
        private const val EXTRA_DOT_FROM = "dot_from"
        private const val EXTRA_ENTER_BEAN = "enter_bean"

        @JvmStatic
        fun start(context: Context, info: LiveInfoBean, recFrom: String?) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
            intent.putExtra(EXTRA_REC_FROM, recFrom)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithOptions(
            context: Context,
            info: LiveInfoBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) {
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra(EXTRA_LIVE_INFO, info)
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
            val intent = Intent(context, YuleWatchActivity::class.java)
            intent.putExtra(EXTRA_INVITE, inviteBean)
            intent.putExtra(EXTRA_GIFT_PANEL, giftPanel)
            intent.putExtra(EXTRA_GIFT_ID, giftId)
            intent.putExtra(EXTRA_DOT_FROM, dotFrom)
            intent.putExtra(EXTRA_ENTER_BEAN, enterBean)
            context.startActivity(intent)
        }
    }
}
