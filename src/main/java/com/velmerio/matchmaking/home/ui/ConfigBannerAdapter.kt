/*
 * Adapts config banner items to the youth banner library. Each page is a Fresco image view
 * inflated from the item layout and loaded from the item's image URL; a tap follows the item's
 * schema through JumpUtils and records a click event.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.config.ConfigBannerItemBean
import com.velmerio.matchmaking.databinding.ItemBannerBinding
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages of the app config's banners (e.g. on the mine page): an image that opens its schema.
 */
class ConfigBannerAdapter(datas: List<ConfigBannerItemBean?>?, private val from: String?) :
    BannerAdapter<ConfigBannerItemBean, ConfigBannerAdapter.BannerViewHolder>(datas) {

    /**
     * The item layout's root is itself the SimpleDraweeView, so the holder keeps it directly.
     */
    class BannerViewHolder(val imageView: SimpleDraweeView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding.root)
    }

    /**
     * Holder and data may both be null; with a null holder no click listener is set.
     */
    override fun onBindView(holder: BannerViewHolder?, data: ConfigBannerItemBean?, position: Int, size: Int) {
        FrescoImageLoader.getInstance().loadUrl(holder?.imageView, data?.image, "banner")
        holder?.imageView?.setOnClickListener {
            val schema = data?.schema
            if (!TextUtils.isEmpty(schema)) {
                // Runs only for a non-empty schema. It is given the current uid and
                // setNewTask(true), and it jumps from the application context.
                JumpUtils.from(schema).setUid(UserUtils.getUid()).setNewTask(true).setOption(false)
                    .jump(AppEnv.getContext())
            }
            // The click event is sent even when the schema is empty, with this adapter's from and
            // the item title.
            EventManager.sendBannerClickEvent(from, data?.title)
        }
    }
}
