/*
 * Banner adapter for a user's photo gallery, where each page loads a remote image or, failing
 * that, a drawable resource. Tapping a page opens the multi-image preview over only the items that
 * have an image, so the tapped page's index is translated into that filtered list.
 */
package com.velmerio.matchmaking.user.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.databinding.ItemUserGalleryBinding
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.dalrivex.imageloader.FrescoImageLoader
import com.youth.banner.adapter.BannerAdapter

class UserGalleryAdapter(mDatas: MutableList<UserGalleryItem>?) :
    BannerAdapter<UserGalleryItem, UserGalleryAdapter.BannerViewHolder>(mDatas) {
    override fun onBindView(
        holder: BannerViewHolder?,
        data: UserGalleryItem?,
        position: Int,
        size: Int,
    ) {
        // A non-empty image path wins over the resource id; with neither, nothing is loaded.
        if (!TextUtils.isEmpty(data?.image)) {
            FrescoImageLoader.getInstance().loadUrl(holder?.sdvBanner, resolveUrl(data?.image), "gallery")
        } else if (data?.res != null) {
            FrescoImageLoader.getInstance().loadResourceId(holder?.sdvBanner, data?.res)
        }
        holder?.sdvBanner?.setOnClickListener {
            // For example, with items [A, no image, B] and a tap on B at position 2, index 1 has
            // no image and lies before it, so the position drops to 1, which is B in the path list
            // [A, B].
            var choseClickPosition = position
            val allPath = ArrayList<String>()
            if (mDatas != null) {
                // items without an image are skipped, so shift the clicked index past them
                for ((index, item) in mDatas.withIndex()) {
                    if (TextUtils.isEmpty(item?.image)) {
                        if (choseClickPosition > index) {
                            choseClickPosition--
                        }
                    } else {
                        allPath.add(item?.image!!)
                    }
                }
            }
            // With no image paths at all, the preview is not opened.
            if (allPath.size > 0) {
                holder?.sdvBanner?.context?.let { MultiImagePreviewActivity.start(it, choseClickPosition, allPath) }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            ItemUserGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .root,
        )
    }

    inner class BannerViewHolder(val sdvBanner: SimpleDraweeView) :
        RecyclerView.ViewHolder(sdvBanner)
}
