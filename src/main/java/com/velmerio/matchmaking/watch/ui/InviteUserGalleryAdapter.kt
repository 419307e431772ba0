/*
 * Banner adapter that shows one gallery image per page. Each page's root view is a
 * SimpleDraweeView held by the holder. On bind, a non-empty image URL is resolved and loaded
 * through Fresco, and a local resource id is used only when there is no URL.
 */
package com.velmerio.matchmaking.watch.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.databinding.ItemInviteUserGalleryBinding
import com.velmerio.matchmaking.user.ui.UserGalleryItem
import com.dalrivex.imageloader.FrescoImageLoader
import com.youth.banner.adapter.BannerAdapter

class InviteUserGalleryAdapter(mDatas: List<UserGalleryItem?>?) : BannerAdapter<UserGalleryItem, InviteUserGalleryAdapter.BannerViewHolder?>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemInviteUserGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The inflated layout's root is itself the SimpleDraweeView, so it is passed straight to
        // the holder.
        return BannerViewHolder(binding.rootView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: UserGalleryItem?, position: Int, size: Int) {
        val url = data?.image
        // A URL takes priority over res; with neither present nothing is loaded for this page.
        if(!TextUtils.isEmpty(url)){
            FrescoImageLoader.getInstance().loadUrl(holder?.imageView, resolveUrl(url.orEmpty()), "gallery")
        } else if (data?.res != null) {
            FrescoImageLoader.getInstance().loadResourceId(holder?.imageView, data.res)
        }

    }


    inner class BannerViewHolder(sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(sdvBanner) {
        val imageView: SimpleDraweeView = sdvBanner
    }

}
