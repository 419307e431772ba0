/*
 * Binds banner items to a carousel. Each page loads its image through Fresco, and a tap opens the
 * item's schema link, may report a check-in dot and event, and sends a click event tagged with the
 * source when one is given.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.databinding.ItemBannerBinding
import com.velmerio.matchmaking.home.model.SignDotService
import com.velmerio.matchmaking.home.model.SignDotType
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.watch.bean.LiveBannerItemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils
import com.youth.banner.adapter.BannerAdapter

class ActivityBannerAdapter(
    mData: List<LiveBannerItemBean?>?,
    private val from: String?,
    private val checkDot: Boolean? = false,
) : BannerAdapter<LiveBannerItemBean?, ActivityBannerAdapter.LiveBannerViewHolder>(mData) {

    override fun onBindView(
        holder: LiveBannerViewHolder?,
        data: LiveBannerItemBean?,
        position: Int,
        size: Int,
    ) {
        // Safe calls let a null holder or null data pass without error, and each bind sets a new
        // click listener that replaces the previous item's listener on a recycled view.
        FrescoImageLoader.getInstance().loadUrl(holder?.banner, data?.image, "activity_banner")
        holder?.banner?.setOnClickListener {
            onBannerClick(data, it)
        }
    }

    private fun onBannerClick(bean: LiveBannerItemBean?, view: View) {
        // Navigation and the dot check run only for a non-null, non-empty schema, while the from
        // event below is sent even when there is no schema.
        bean?.schema?.takeIf { !TextUtils.isEmpty(it) }?.also {
            JumpUtils.from(it)
                .setUid(UserUtils.getUid())
                .setExtraFlag(false)
                .jump(AppEnv.getContext())
            // checkDot is nullable, so comparing it to true treats null like false.
            if (checkDot == true) {
                // SignDotService.isSign reads the schema's dot_from query parameter and decides
                // whether the sign-in dot is sent, plus the Dailycheck_icon event for an item that
                // has a title.
                val dotFrom = JumpUtils.getQueryParameter(it, "dot_from")
                // 埋点上报，新人签到，活动弹窗按钮点击
                if (SignDotService.isSign(dotFrom)) {
                    SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_ACT_POP.value)
                    if (!TextUtils.isEmpty(bean.title)) {
                        EventManager.sendEventWithValue("Dailycheck_icon", bean.title)
                    }
                }
            }

        }
        from?.let {
            EventManager.sendEventWithFrom("maidan_widget_click", it)
        }

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveBannerViewHolder(binding.root)
    }


    /**
     * The item layout's root is the SimpleDraweeView itself, so the holder stores that view as
     * banner, and banner can only be reassigned inside this holder.
     */
    inner class LiveBannerViewHolder(sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(sdvBanner) {
        var banner: SimpleDraweeView = sdvBanner
            private set

    }
}
