/*
 * Pages a full-screen ViewPager2 through either one album's photos or the current picks, with the
 * shared PhotoSelectManager singleton as the only store of what is picked. onCreate chooses the
 * list and the start page, installs the adapter and wires the title, badge and caption. Every pick
 * change and every page turn goes through updateBars, which redraws the counter, the badge and the
 * caption count from the manager. Both exits, confirm and returnModified, build their result from
 * the manager's selection at the moment they run.
 */
package com.dalrivex.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.album.databinding.ActivityVideoPreviewBinding
import com.dalrivex.album.databinding.ItemVideoPreviewBinding
import com.dalrivex.album.manager.PhotoSelectManager
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * Pages through photos full screen. Opened with an image id under "begin_id_position" it shows the
 * album "preview_data" from that photo; opened with a pick number it shows the picked photos from
 * that one. The badge picks or drops the photo on screen (up to "INTENT_LIMIT_PHOTO_NUM"); the
 * caption finishes the pick (RESULT_OK, the picks under "pending_publish"); back returns the picks
 * under "modified_list".
 */
class PhotoPreViewActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPreviewBinding
    private val selectManager = PhotoSelectManager.getInstance()
    private var photos: List<PhotoItem> = emptyList()
    private var bucketId: String? = null
    /**
     * Same default as the intent lookup below, so a missing extra and a fresh field agree on nine
     * picks.
     */
    private var limit = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        bucketId = intent.getStringExtra("preview_data")
        limit = intent.getIntExtra("INTENT_LIMIT_PHOTO_NUM", 9)
        var start = 0
        // Read untyped so that its runtime type picks the mode: a String is an image id into the
        // album, an Int is a one-based pick number, and anything else falls to the picks branch.
        val begin = intent.extras?.get("begin_id_position")
        if (begin is String) {
            photos = selectManager.getBucket(bucketId)?.getPhotoItems()
                ?.filter { it.mediaType == PhotoItem.MEDIA_TYPE_PHOTO } ?: emptyList()
            // An id that is not among the filtered photos gives -1, which is raised to 0, so the
            // first photo is shown instead.
            start = photos.indexOfFirst { it.imageId == begin }.coerceAtLeast(0)
        } else {
            photos = selectManager.selectedItems
            // A one-based number becomes a page index clamped into range. For example, 3 with five
            // picks gives 2, 9 gives 4, and a missing or non-Int value counts as 1 and gives 0.
            // The upper bound is held at zero or more because coerceIn throws when the maximum is
            // below the minimum, as it would be for an empty list.
            start = ((begin as? Int ?: 1) - 1).coerceIn(0, (photos.size - 1).coerceAtLeast(0))
        }
        if (photos.isEmpty()) {
            // Leaving before the adapter and listeners are set keeps currentPhoto from ever
            // indexing an empty list.
            returnModified()
            return
        }
        binding.viewPager.adapter = PhotoPageAdapter()
        // The jump is not animated, so the pager opens on the chosen page without scrolling past
        // the ones before it.
        binding.viewPager.setCurrentItem(start, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateBars()
            }
        })
        binding.titleView.setOnClickListener { returnModified() }
        binding.previewImage.setOnClickListener { toggleCurrent() }
        binding.captionText.setOnClickListener { confirm() }
        updateBars()
    }

    /**
     * Indexes photos directly, so it relies on onCreate having already left when the list is
     * empty.
     */
    private fun currentPhoto(): PhotoItem = photos[binding.viewPager.currentItem]

    private fun toggleCurrent() {
        val item = currentPhoto()
        if (selectManager.isSelected(item)) {
            selectManager.deselect(item, null)
        } else if (selectManager.selectedCount >= limit) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.album_select_limit, limit))
            // Returns before updateBars because nothing changed.
            return
        } else {
            selectManager.select(item)
        }
        updateBars()
    }

    private fun updateBars() {
        // The counter is one-based, so the third of twelve pages reads 3/12.
        binding.titleView.text = "${binding.viewPager.currentItem + 1}/${photos.size}"
        val selected = selectManager.isSelected(currentPhoto())
        binding.previewImage.setImageResource(if (selected) R.drawable.album_checked else R.drawable.album_unchecked)
        // The pick count is added in parentheses only when the manager holds picks, and the bare
        // confirm text is shown otherwise.
        binding.captionText.text = getString(R.string.confirm) +
            if (selectManager.isEmpty) "" else "(${selectManager.selectedCount})"
    }

    private fun confirm() {
        // With no picks a tap does nothing, so RESULT_OK never goes out with an empty list.
        if (selectManager.isEmpty) return
        val result = Intent()
        result.putParcelableArrayListExtra("pending_publish", selectManager.selectedItems)
        result.putExtra("selected_buckets", bucketId)
        result.putExtra("from_type", "from_album")
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun returnModified() {
        // The result is RESULT_CANCELED, yet it still carries the current picks, so the caller can
        // bring its grid up to date with changes made here.
        setResult(Activity.RESULT_CANCELED, Intent().putParcelableArrayListExtra("modified_list", selectManager.selectedItems))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        returnModified()
    }

    private inner class PhotoPageAdapter : RecyclerView.Adapter<PhotoPageAdapter.Holder>() {

        inner class Holder(val pageBinding: ItemVideoPreviewBinding) : RecyclerView.ViewHolder(pageBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val pageBinding = ItemVideoPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            /**
             * ViewPager2 requires each page to fill it, so the inflated root's parameters are
             * replaced with MATCH_PARENT in both directions.
             */
            pageBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * The page layout is shared with the video preview, so the player and the cover are
             * hidden and only photoView is used.
             */
            pageBinding.videoPlayView.visibility = View.GONE
            pageBinding.coverImage.visibility = View.GONE
            return Holder(pageBinding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.pageBinding.photoView.setImageURI(photos[position].imageUri)
        }

        override fun getItemCount(): Int = photos.size
    }
}
