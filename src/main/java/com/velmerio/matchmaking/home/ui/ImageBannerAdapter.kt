/*
 * Binds banner elements to image views for a banner carousel. Each bound image loads its URL and,
 * on tap, opens the element's schema link for the current user and sends a click statistic tagged
 * with the `from` source.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.databinding.ItemBannerBinding
import com.velmerio.matchmaking.live.model.BannerElementBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * `from` is passed unchanged into every banner click event.
 */
class ImageBannerAdapter(mDatas: List<BannerElementBean?>?, private val from: String?) :
    BannerAdapter<BannerElementBean, ImageBannerAdapter.BannerViewHolder>(mDatas) {

    inner class BannerViewHolder(sdvBanner: SimpleDraweeView) :
        RecyclerView.ViewHolder(sdvBanner) {
        val imageView: SimpleDraweeView = sdvBanner
    }


    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerElementBean?,
        position: Int,
        size: Int
    ) {
        // Loading runs even with a null holder or image, leaving the null handling to the image
        // loader.
        FrescoImageLoader.getInstance().loadUrl(holder?.imageView, data?.image, "banner")
        holder?.imageView?.setOnClickListener { view: View ->
            if (data != null) {
                val schema = data.schema
                // Blank schemas open nothing, but the tap still counts as a click below.
                if (schema != null && !TextUtils.isEmpty(schema)) {
                    JumpUtils.from(schema).setUid(UserUtils.getUid()).setNewTask(true).setOption(false)
                        .jump(AppEnv.getContext())
                }
            }
            // Sent on every tap, including taps on elements with no data or schema, in which case
            // the title is null.
            EventManager.sendBannerClickEvent(from, data?.title)
        }
    }

    /**
     * Each page is the binding's root SimpleDraweeView, which the holder keeps as its imageView.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding.root)
    }


}
