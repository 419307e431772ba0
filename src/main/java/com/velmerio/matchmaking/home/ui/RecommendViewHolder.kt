/*
 * Binds one recommended-user row: name, verification, nobility badge, level, signature, up to
 * three short info lines, avatar, a chat entry and up to three photo thumbnails. Thumbnail size
 * and the click handlers on the row root and info block are set once at construction. Each later
 * update call rebinds every view, so it also clears whatever a recycled row showed before. Row and
 * info clicks report the feed from the latest update to the listener, and photo clicks open a
 * preview of that row's photos at the tapped position.
 */
package com.velmerio.matchmaking.home.ui

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.RecommendUserItemBinding
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.velmerio.matchmaking.live.model.PhotoImageBean
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.message.im.showUserChatDialog
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class RecommendViewHolder(private val binding: RecommendUserItemBinding, private val listener: RecommendClickListener) : BaseViewHolder(binding.root) {

    /**
     * Set by update and read by both row click handlers; it stays null until the first update, so
     * an earlier click reports null.
     */
    private var currentFeed: UserFeedBean? = null
    /**
     * The space left for thumbnails once dp2px(119f) is taken from the screen width.
     */
    private val contentWidth: Int = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(119f)
    /**
     * Three squares with two 8dp gaps between them; for example, on a 1080 px screen where
     * dp2px(119f) is 357 and dp2px(8f) is 24, contentWidth is 723 and each side is (723 - 48) / 3
     * = 225.
     */
    private val imageSize: Int = (contentWidth - DisplayUtils.dp2px(8f) * 2) / 3
    private val animation: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.dynamic_clap_anim)
    /**
     * The three info slots; update fills them in order from index 0 and hides the ones it leaves
     * unused.
     */
    private val descViews: List<TextView>

    init {
        // The root and the info block both report the same currentFeed.
        binding.root.setOnClickListener { v -> onRootClick(this@RecommendViewHolder, v) }
        binding.linearLayout1.setOnClickListener { v -> onInfoClick(this@RecommendViewHolder, v) }
        descViews = listOf<TextView>(binding.tvDesc1, binding.tvDesc2, binding.tvDesc3)
        setSquareSize(binding.sdvPic1)
        setSquareSize(binding.sdvPic2)
        setSquareSize(binding.sdvPic3)
    }

    /**
     * pos indexes the shared photos list, so the preview opens on the tapped image.
     */
    private fun bindImageClick(imageView: View, pos: Int, photos: java.util.ArrayList<String>) {
        imageView.setOnClickListener { v -> openImagePreview2(pos, photos, v) }
    }

    /**
     * Takes the origin URLs of the first three images, in order, into one list that all three
     * click handlers share; with two images, pic1 and pic2 are shown, pic3 is hidden and the
     * preview can page between the two.
     */
    private fun bindPhotos(images: List<PhotoImageBean>?) {
        val photos = java.util.ArrayList<String>()
        var url1: String? = null
        var url2: String? = null
        var url3: String? = null
        val photoSize = if (images == null) 0 else images.size
        if (photoSize > 0) {
            url1 = images!![0].origin
            photos.add(url1!!)
        }
        if (photoSize > 1) {
            url2 = images!![1].origin
            photos.add(url2!!)
        }
        if (photoSize > 2) {
            url3 = images!![2].origin
            photos.add(url3!!)
        }
        // A thumbnail is shown only when its URL is non-empty and hidden otherwise; each slot uses
        // its own placeholder, the drawable at the same index in ImageViewHolder.feedBgDrawables.
        if (!TextUtils.isEmpty(url1)) {
            binding.sdvPic1.setVisibility(View.VISIBLE)
            FrescoImageLoader.getInstance().loadUrlWithDrawable(binding.sdvPic1, normalizeUrl(url1), ImageViewHolder.feedBgDrawables[0] as Drawable, "feeduser")
            bindImageClick(binding.sdvPic1, 0, photos)
        } else {
            binding.sdvPic1.setVisibility(View.GONE)
        }
        if (!TextUtils.isEmpty(url2)) {
            binding.sdvPic2.setVisibility(View.VISIBLE)
            FrescoImageLoader.getInstance().loadUrlWithDrawable(binding.sdvPic2, normalizeUrl(url2), ImageViewHolder.feedBgDrawables[1] as Drawable, "feeduser")
            bindImageClick(binding.sdvPic2, 1, photos)
        } else {
            binding.sdvPic2.setVisibility(View.GONE)
        }
        if (!TextUtils.isEmpty(url3)) {
            binding.sdvPic3.setVisibility(View.VISIBLE)
            FrescoImageLoader.getInstance().loadUrlWithDrawable(binding.sdvPic3, normalizeUrl(url3), ImageViewHolder.feedBgDrawables[2] as Drawable, "feeduser")
            bindImageClick(binding.sdvPic3, 2, photos)
        } else {
            binding.sdvPic3.setVisibility(View.GONE)
        }
    }

    /**
     * Sets both sides of the existing layout params to imageSize, making each thumbnail square;
     * inflation with a parent supplies these params.
     */
    private fun setSquareSize(imageView: SimpleDraweeView) {
        val params = imageView.layoutParams
        params.width = imageSize
        params.height = imageSize
    }

    fun update(feedBean: UserFeedBean, hasLocation: Boolean, isCity: Boolean) {
        currentFeed = feedBean
        binding.textView5.text = feedBean.user.nickname
        binding.verifyView.updateVerifyState(false, feedBean.user.isNameVerified(), feedBean.user.isZhenrenVerified())
        binding.nobleLevelView.loadImage(feedBean.user.nobility_info?.badge)
        binding.levelView.updateLevel(feedBean.user.getUserLevelBean())
        binding.textView6.visibility = if (TextUtils.isEmpty(feedBean.user.sign)) View.GONE else View.VISIBLE
        binding.textView6.text = feedBean.user.sign
        // infoValid records whether a location was shown, so that a hometown is only used when no
        // location is.
        var infoValid = false
        var infoIndex = 0
        val sb = StringBuilder()
        if (hasLocation && !TextUtils.isEmpty(feedBean.user.distance)) {
            sb.append(feedBean.user.distance)
        }
        // Distance is shown only in city mode, only when hasLocation allowed it and only when it
        // ends in "km": "3.2km" takes slot 0 with a location icon and moves the next slot to 1,
        // while "800m" leaves slot 0 free.
        if (isCity && !TextUtils.isEmpty(sb) && sb.endsWith("km")) {
            descViews[0].visibility = View.VISIBLE
            descViews[0].text = sb
            descViews[0].setCompoundDrawablesWithIntrinsicBounds(R.drawable.adapter_location_icon, 0, 0, 0)
            infoIndex = 1
        } else {
            // Rows are recycled, so the icon is cleared here or a previous row's location icon
            // would stay on slot 0.
            descViews[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        val user = feedBean.user
        // Location and hometown are skipped entirely in city mode.
        if (!isCity) {
            //位置
            val location = user.location
            if (location != null && location.isNotEmpty()) {
                infoValid = true
                descViews[infoIndex].visibility = View.VISIBLE
                descViews[infoIndex].text = location
                descViews[infoIndex].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                infoIndex++
            }
            //家乡
            if (infoIndex < 3 && !infoValid) {
                val hometown = user.hometown
                if (hometown != null && hometown.isNotEmpty()) {
                    descViews[infoIndex].visibility = View.VISIBLE
                    descViews[infoIndex].text = hometown
                    descViews[infoIndex].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    infoIndex++
                }
            }
        }
        //年龄
        val age = user.age
        // Age has no slot check because at most one slot is used by this point, so infoIndex is 0
        // or 1; for example, location "X", age 25, profession "Y" and height 170 fill location,
        // age and profession, and the height is dropped.
        if (age != null) {
            val ageInt = age
            if (ageInt > 0) {
                descViews[infoIndex].visibility = View.VISIBLE
                descViews[infoIndex].text = "${ageInt}岁"
                descViews[infoIndex].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                infoIndex++
            }
        }
        //职业
        if (infoIndex < 3) {
            val profession = user.profession
            if (profession != null && profession.isNotEmpty()) {
                descViews[infoIndex].visibility = View.VISIBLE
                descViews[infoIndex].text = profession
                descViews[infoIndex].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                infoIndex++
            }
        }
        //身高
        if (infoIndex < 3) {
            val height = user.height
            if (height != null) {
                val heightInt = height
                if (heightInt > 0) {
                    descViews[infoIndex].visibility = View.VISIBLE
                    descViews[infoIndex].text = "${heightInt}cm"
                    descViews[infoIndex].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    infoIndex++
                }
            }
        }
        // Hides the slots left over, so text from a recycled row cannot remain visible.
        while (infoIndex < 3) {
            descViews[infoIndex].visibility = View.GONE
            infoIndex++
        }
        // Gender and online status count only when they equal the MALE and ONLINE ordinals, so
        // null gives false; a null live_type becomes 0.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(feedBean.user.avatar),
                null != feedBean.user.gender && feedBean.user.gender == Gender.MALE.ordinal,
                feedBean.user.isLiving(),
                feedBean.user.live_type ?: 0,
                null != feedBean.user.online && feedBean.user.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                null,
                user.isLinking(),
                user.not_disturb
            )
        )
        // The chat entry is hidden on the signed-in user's own row.
        if (TextUtils.equals(feedBean.user.uid, UserUtils.getUid())) {
            binding.relativeLayout.visibility = View.GONE
        } else {
            binding.relativeLayout.visibility = View.VISIBLE
            binding.relativeLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onSingleClick(v: View?) {
                    // The view's context is cast to FragmentActivity to reach its fragment
                    // manager, so the row must live inside one.
                    val fragmentManager: FragmentManager = (v?.context as FragmentActivity).supportFragmentManager
                    fragmentManager.showUserChatDialog(feedBean.user.toOperatorBean())
                }
            })
        }
        // Photos are bound last; bindPhotos also replaces the click handlers left on recycled
        // thumbnails.
        bindPhotos(feedBean.user.images)
    }

    companion object {
        /**
         * Inflates without attaching to the parent, so the RecyclerView can add the item view
         * itself.
         */
        fun create(parent: ViewGroup, recommendListener: RecommendClickListener): RecommendViewHolder {
            return RecommendViewHolder(RecommendUserItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false), recommendListener)
        }

        /**
         * The row and info clicks forward the same nullable currentFeed, so the listener must
         * handle null.
         */
        private fun onRootClick(holder: RecommendViewHolder, view: View) {
            holder.listener.onFeedClick(holder.currentFeed)
        }

        private fun onInfoClick(holder: RecommendViewHolder, view: View) {
            holder.listener.onFeedClick(holder.currentFeed)
        }

        private fun openImagePreview2(pos: Int, photos: java.util.ArrayList<String>, v: View) {
            MultiImagePreviewActivity.start(v.context, pos, photos)
        }
    }
}
