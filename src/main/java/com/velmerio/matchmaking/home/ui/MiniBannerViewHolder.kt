/*
 * Shows one row of a staggered grid holding two banner images side by side. The constructor makes
 * the row span the full width and sizes both images from the screen width. bind then loads the
 * first two banner elements. A click on either image opens that element's schema, if it has one,
 * and logs a banner click tagged with the holder's from value.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.databinding.BlindDateMiniBannerBinding
import com.velmerio.matchmaking.live.model.BannerElementBean
import com.velmerio.matchmaking.live.model.MiniBannerFeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils

class MiniBannerViewHolder(
    private val binding: BlindDateMiniBannerBinding,
    private val from: String?
) : BaseViewHolder(binding.root) {

    /**
     * The row must cover every column, so when the root lacks staggered-grid params, new ones
     * (full width, wrap height) are created and set.
     */
    init {
        val params: StaggeredGridLayoutManager.LayoutParams = if (binding.root
                .layoutParams is StaggeredGridLayoutManager.LayoutParams
        ) {
            binding.root
                .layoutParams as StaggeredGridLayoutManager.LayoutParams
        } else {
            val layoutParams =
                StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            binding.root.layoutParams = layoutParams
            layoutParams
        }
        params.isFullSpan = true
        // 左右两张图平分屏宽，高度按167:80的比例计算
        var smallImageWidth: Int = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(40.0F)) / 2
        // Example: a 1080px screen where 40dp is 120px gives (1080 - 120) / 2 = 480px wide, and
        // 480 * 80 / 167 = 229.9, truncated to 229px high.
        var smallImageHeight = (smallImageWidth * 80f / 167).toInt()
        val layoutParams = binding.leftImage.layoutParams
        // An image with no layout params keeps its inflated size.
        if (layoutParams != null) {
            layoutParams.width = smallImageWidth
            layoutParams.height = smallImageHeight
        }
        val layoutParams1 = binding.rightImage.layoutParams
        if (layoutParams1 != null) {
            layoutParams1.width = smallImageWidth
            layoutParams1.height = smallImageHeight
        }
    }

    fun bind(feedInfoBean: MiniBannerFeedBean) {
        val list: List<BannerElementBean>? = feedInfoBean.banner.list
        // Only the first two elements are used; with fewer than two, neither image is touched.
        if (list != null && list.size > 1) {
            bindImage(binding.leftImage, list[0], from)
            bindImage(binding.rightImage, list[1], from)
        }
    }

    private fun bindImage(left_image: SimpleDraweeView, bannerElementBean: BannerElementBean, from: String?) {
        // Loads the element's image under the "mini_banner" tag and sets the click to open that
        // element.
        FrescoImageLoader.getInstance().loadUrl(left_image, bannerElementBean.image, "mini_banner")
        left_image.setOnClickListener { v -> onItemClick(bannerElementBean, from, v) }
    }

    companion object {
        private fun onItemClick(item: BannerElementBean, from: String?, v: View) {
            val schema = item.schema
            // The jump happens only for a non-empty schema, but the click event below is sent
            // either way.
            if (schema != null && !TextUtils.isEmpty(schema)) {
                val uid: String? = UserUtils.getUid()
                JumpUtils.from(schema)
                    .setUid(uid)
                    .setNewTask(false)
                    .jump(AppEnv.getContext())
            }
            EventManager.sendBannerClickEvent(from, item.title)
        }
    }
}
