/*
 * Shows one video in a single-page ViewPager2 built from the same layouts as the photo preview,
 * and hands the video back if the user confirms it. start() launches the screen for a result with
 * the item under KEY_VIDEO, and onCreate reads it back from the same key. The one bound page is
 * kept in page so that the play button and onPause can reach its player. The player's listener
 * hides the play button and the cover while the video plays, and brings the play button back when
 * playback pauses, stops or completes.
 */
package com.dalrivex.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.album.databinding.ActivityVideoPreviewBinding
import com.dalrivex.album.databinding.ItemVideoPreviewBinding
import com.dalrivex.album.views.SystemVideoListener
import com.dalrivex.baseui.base.BaseActivity

/**
 * Plays the video picked in the album. The play button starts and pauses it, the caption confirms
 * it (RESULT_OK with the item under "preview_video"), the title goes back.
 */
class VideoPreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPreviewBinding
    /**
     * Stays null until the adapter binds its page, and togglePlayback and onPause do nothing
     * before then.
     */
    private var page: ItemVideoPreviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        val item: PhotoItem? = intent.getParcelableExtra(KEY_VIDEO)
        if (item == null) {
            // Without an item the screen closes with no result set, so the caller gets the
            // Activity default, RESULT_CANCELED.
            finish()
            return
        }
        binding.titleView.setOnClickListener { finish() }
        binding.captionText.setOnClickListener {
            // The result uses the same key as the launch intent, so the caller finds the confirmed
            // video under "preview_video".
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_VIDEO, item))
            finish()
        }
        binding.previewImage.setOnClickListener { togglePlayback() }
        binding.viewPager.adapter = VideoPageAdapter(item)
    }

    private fun togglePlayback() {
        val player = page?.videoPlayView ?: return
        // The player's own isPlaying decides the direction, so one button both starts and pauses
        // playback.
        if (player.isPlaying()) player.pausePlayback() else player.resumePlayback()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the screen leaves the foreground. Nothing here resumes it, so
        // only the play button starts it again.
        page?.videoPlayView?.pausePlayback()
    }

    private inner class VideoPageAdapter(private val item: PhotoItem) :
        RecyclerView.Adapter<VideoPageAdapter.Holder>() {

        inner class Holder(val pageBinding: ItemVideoPreviewBinding) : RecyclerView.ViewHolder(pageBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val pageBinding = ItemVideoPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            pageBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(pageBinding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val pageBinding = holder.pageBinding
            // Kept so that the activity's button and lifecycle code reach the player of the page
            // now bound.
            page = pageBinding
            pageBinding.photoView.visibility = View.GONE
            // The cover stays visible until the listener's onStart hides it.
            pageBinding.coverImage.visibility = View.VISIBLE
            pageBinding.videoPlayView.setVideoUri(item.imageUri)
            pageBinding.videoPlayView.setVideoListener(object : SystemVideoListener {
                override fun onStart() {
                    pageBinding.coverImage.visibility = View.GONE
                    binding.previewImage.visibility = View.GONE
                }

                override fun onPause() {
                    binding.previewImage.visibility = View.VISIBLE
                }

                override fun onStop() {
                    binding.previewImage.visibility = View.VISIBLE
                }

                override fun onComplete() {
                    binding.previewImage.visibility = View.VISIBLE
                }
            })
        }

        /**
         * There is always exactly one page, the video passed in.
         */
        override fun getItemCount(): Int = 1
    }

    companion object {
        private const val KEY_VIDEO = "preview_video"
        /**
         * This is the request code the launching activity receives with the result in
         * onActivityResult.
         */
        private const val REQUEST_CODE = 3

        fun start(activity: Activity, item: PhotoItem) {
            val intent = Intent(activity, VideoPreviewActivity::class.java)
            intent.putExtra(KEY_VIDEO, item)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
