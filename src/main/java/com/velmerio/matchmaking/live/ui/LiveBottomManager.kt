/*
 * Controls two bottom-bar images on a live screen: a wanfa entry that opens a DialogWanfa, and a
 * first-recharge entry that starts FirstRechargeActivity tagged with from. Callers supply state
 * through setLiveInfo and setWanfa. The wanfa click reads that state, so the dialog appears only
 * after both have given non-null values.
 */
package com.velmerio.matchmaking.live.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.party.model.PartyActivityItemBean
import com.velmerio.matchmaking.party.ui.DialogWanfa
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.dalrivex.imageloader.FrescoImageLoader

class LiveBottomManager(
    private val wanfaView: SimpleDraweeView,
    private val firstRechargeView: SimpleDraweeView,
    private val from: String
) {
    private var clickListener: LiveBottomClickListener ?= null
    private var wanfanUrl: String ?= null
    private var items: List<PartyActivityItemBean> ?= null

    private var liveId: String ?= null
    private var authorId: String ?= null

    init {
        // clickListener runs on every tap, even when the dialog is skipped for missing state; the
        // view's context must be a FragmentActivity or the cast throws.
        wanfaView.setOnClickListener { _ ->
            if (items != null && liveId != null && authorId != null) {
                val dialogWanfa = DialogWanfa(
                    wanfaView.context as FragmentActivity,
                    liveId!!,
                    authorId!!
                )
                dialogWanfa.setItems(items!!)
                dialogWanfa.show()
            }
            clickListener?.onClick()
        }

        // 首充点击
        firstRechargeView.setOnClickListener { _ ->
            FirstRechargeActivity.start(firstRechargeView.context, from)
        }
    }

    fun setClickListener(value: LiveBottomClickListener ?) {
        this.clickListener = value
    }

    fun setLiveInfo(liveId: String ?, authorId: String ?) {
        this.liveId = liveId
        this.authorId = authorId
    }

    fun setFirstRechargeVisible(show: Boolean) {
        firstRechargeView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Items and URL are stored even when hidden; INVISIBLE keeps the view's layout space, unlike
     * GONE.
     */
    fun setWanfa(show: Boolean, wanfanUrl: String ?, items: List<PartyActivityItemBean>?) {
        if (show) {
            wanfaView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadUrl(wanfaView, wanfanUrl, "")
        } else {
            wanfaView.visibility = View.INVISIBLE
        }
        this.wanfanUrl = wanfanUrl
        this.items = items
    }

}
