/*
 * Shows a carousel of banner images in a live room, loading each image with Fresco and opening the
 * item's schema through JumpUtils when tapped. Each click passes the room id, author id, role and
 * current uid into the jump, then sends at most one click event whose source tag is picked from
 * liveType and isLive. Binding replaces the click listener every time, so a recycled view always
 * acts on the item it currently shows.
 */
package com.velmerio.matchmaking.watch.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.databinding.ItemBannerBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.watch.bean.LiveBannerItemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils
import com.youth.banner.adapter.BannerAdapter

class LiveBannerAdapter(
    mData: MutableList<LiveBannerItemBean>?,
    private val liveId: String,
    private val authorId: String,
    private var isLive: Boolean,
    private var liveType: Int?,
    private val role: String? = null
) : BannerAdapter<LiveBannerItemBean, LiveBannerAdapter.LiveBannerViewHolder>(mData) {

    /**
     * Both holder and data may be null here; the null-checked calls skip the listener when the
     * holder is missing, and the listener passes on whatever data was bound, which onBannerClick
     * then filters.
     */
    override fun onBindView(holder: LiveBannerViewHolder?, data: LiveBannerItemBean?, position: Int, size: Int) {
        FrescoImageLoader.getInstance().loadUrl(holder?.imageView, data?.image, "banner")
        holder?.imageView?.setOnClickListener {
            onBannerClick(data, it)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerViewHolder {
        // The layout's root is the SimpleDraweeView itself, so the holder wraps it directly with
        // no extra container view.
        val sdvBanner = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return LiveBannerViewHolder(sdvBanner)
    }

    /**
     * Does nothing for a null item or for a null or empty schema; otherwise it jumps first and
     * only then logs an event. A liveType that matches none of the checked types, including null,
     * gets the jump but no event.
     */
    private fun onBannerClick(bean: LiveBannerItemBean?, view: View) {
        if (bean == null) {
            return
        }
        val schema = bean.schema
        if (schema == null || TextUtils.isEmpty(schema)) {
            return
        }
        JumpUtils.from(schema)
            .setUid(UserUtils.getUid())
            .setLiveId(liveId)
            .setAuthorId(authorId)
            .setRole(role)
            .setNewTask(false)
            .jump(AppEnv.getContext())
        // Example: if liveType equals LIVE_TYPE_MULTIPLE's value and isLive is false, the first
        // check fails and the second sends the tag seven_jiaoyou_livingroom_consumer, then
        // returns.
        val type = liveType
        val isSlience = type == LiveTypeBean.LIVE_TYPE_NORMAL.value
                || type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value
        val isFollow = isSlience || type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        if (isFollow) {
            EventManager.sendEventWithFrom(
                "livingroom_widget_click",
                if (isLive) "livingroom_widget_anchor" else "livingroom_widget_consumer"
            )
            return
        }
        val isMulti = type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        if (isMulti) {
            EventManager.sendEventWithFrom(
                "livingroom_widget_click",
                if (isLive) "seven_jiaoyou_livingroom_anchor" else "seven_jiaoyou_livingroom_consumer"
            )
            return
        }
        val isAngel = type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
        if (isAngel) {
            EventManager.sendEventWithFrom(
                "livingroom_widget_click",
                if (isLive) "seven_tianshi_livingroom_anchor" else "seven_tianshi_livingroom_consumer"
            )
            return
        }
        val isMeet = type == LiveTypeBean.LIVE_TYPE_MEET.value
        if (isMeet) {
            EventManager.sendEventWithFrom(
                "livingroom_widget_click",
                if (isLive) "meet_jiaoyou_livingroom_anchor" else "meet_jiaoyou_livingroom_consumer"
            )
            return
        }
        // Group rooms always log the consumer tag, whatever isLive holds.
        val isGroup = type == LiveTypeBean.LIVE_TYPE_GROUP.value
        if (isGroup) {
            EventManager.sendEventWithFrom(
                "livingroom_widget_click",
                "partyroom_widget_consumer"
            )
            return
        }
    }

    inner class LiveBannerViewHolder(sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(sdvBanner) {
        val imageView = sdvBanner
    }
}
