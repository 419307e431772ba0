/*
 * Binds a user-info card message. The constructor sizes the media area, tag views and hover views
 * from the screen width. It also gives each of the five photo slots a click listener tied to its
 * slot index. bind stores the user in userDetail, which those listeners read when clicked to build
 * the preview list. bind then fills the avatar, the verify state, the nickname and a joined info
 * line, shows up to five intro photos, and sets the profile-opening clicks.
 */
package com.velmerio.matchmaking.message2.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.databinding.ChatMsgUserInfoCardBinding
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

/**
 * 用户信息卡片消息
 */
class MessageUserInfoCardViewHolder(private val binding: ChatMsgUserInfoCardBinding) :
    BaseViewHolder(binding.root) {

    /**
     * A view's position in this list is the index passed to openPhotoPreview and the index of the
     * intro image it shows.
     */
    private val photoViews = listOf(
        binding.avatarImage1,
        binding.avatarImage2,
        binding.avatarImage3,
        binding.avatarImage4,
        binding.avatarImage5
    )

    private val tagViews = listOf(
        binding.tvLabel1,
        binding.tvLabel2,
        binding.tvLabel3
    )

    private val hoverViews = listOf(
        binding.tvNickname,
        binding.tvSignature,
        binding.tvCity,
        binding.tvDistance,
    )

    /**
     * This is written by bind and read only when a photo is clicked, so a preview always uses the
     * most recently bound user.
     */
    private var userDetail: UserDetailBean? = null

    init {
        //按屏幕宽度计算卡片和标签的宽度
        val minimumWidth = DisplayUtils.dp2px(16f)
        val fullWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - minimumWidth * 2
        binding.layoutMedia.layoutParams?.width = fullWidth
        // For example, if 16dp is 48px and 94dp is 282px on a 1080px screen, fullWidth is 984 and
        // labelWidth is (984 - 282) / 4 = 175 after integer division.
        val labelWidth = (fullWidth - DisplayUtils.dp2px(94f)) / 4
        tagViews.forEach { it.layoutParams?.width = labelWidth }
        hoverViews.forEach { it.layoutParams?.width = labelWidth }

        // These listeners are set once here, not in bind, so they read the current userDetail when
        // clicked.
        photoViews.forEachIndexed { index, it ->
            it.setOnClickListener {
                openPhotoPreview(it.context, index)
            }
        }
    }

    /**
     * Joins height, the last word of the job, and the income label with " · ". For example, height
     * 170, job "Senior Engineer" and a valid income give "170cm · Engineer · <label>". A null
     * user, or one with none of these set, gives an empty string.
     */
    private fun buildInfoText(user: UserDetailBean?): String {
        val builder = mutableListOf<String>()

        user?.let {
            if ((it.height ?: 0) > 0) {
                builder.add("${it.height}cm")
            }

            if (!TextUtils.isEmpty(it.job)) {
                // The job is split on single spaces and only its last piece is kept.
                val parts = it.job?.split(" ")
                val lastIndex = (parts?.size ?: 0) - 1
                if (lastIndex >= 0) {
                    builder.add(parts?.get(lastIndex) ?: "")
                }
            }

            if ((it.income ?: 0) > 0) {
                val incomeOptions = UserManager.getIncomeOptions()
                // An income missing from the rank map falls back to index 0, the first option.
                val index = UserManager.getIncomeRankMap()[it.income] ?: 0
                builder.add(incomeOptions[index])
            }
        }

        return builder.joinToString(" · ")
    }

    /**
     * Collects origin URLs in intro_images order, skipping entries whose image or origin is null.
     */
    private fun openPhotoPreview(context: Context, pos: Int) {
        val images = arrayListOf<String>()
        userDetail?.let { userDetail ->
            userDetail.intro_images?.forEach {
                if (it.image != null && it.image?.origin != null) {
                    images.add(it.image?.origin ?: "")
                }
            }
        }
        MultiImagePreviewActivity.start(context, pos, images)
    }

    fun bind(userInfo: UserDetailBean) {
        userDetail = userInfo

        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
            binding.avatarImage6,
            normalizeUrl(userInfo.avatar),
            UserManager.getGenderIconResFor(userInfo.isMale()), ""
        )

        // Null face or photo certification counts as false.
        binding.userVerify.updateVerifyState(false, (userInfo.face_certified) ?: false, userInfo.photo_certified ?: false)

        binding.tvPrice.text = userInfo.nickname
        binding.tvLabel4.text = buildInfoText(userInfo)

        // The actions and tags sections are hidden on every bind.
        binding.layoutActions.visibility = View.GONE
        binding.layoutTags.visibility = View.GONE
        val itemCount = userInfo.intro_images?.size ?: 0
        if (itemCount > 0) {
            binding.layoutBadges.visibility = View.VISIBLE
            // With five or more images, all five slots are shown and filled from the first five
            // entries. With fewer, each image fills its own slot and the rest are hidden. For
            // example, three images show slots 0 to 2 and hide slots 3 and 4.
            if(itemCount > 4){
                photoViews.forEachIndexed {index, it ->
                    it.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(it, normalizeUrl(userInfo.intro_images?.get(index)?.image?.origin), "")
                }
            } else {
                userInfo.intro_images?.forEachIndexed { index, intro ->
                    photoViews[index].visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(photoViews[index], normalizeUrl(intro.image?.origin), "")
                }
                for (index in itemCount until 5) {
                    photoViews[index].visibility = View.GONE
                }
            }
        } else {
            // With no images, only the badges container is hidden; the individual slot
            // visibilities are left as they were.
            binding.layoutBadges.visibility = View.GONE
        }

        // The root and tvLevel both open the same profile with the same source label. Nothing
        // happens when the uid is null or the context is not an Activity.
        binding.root.setOnClickListener {
            val context = this@MessageUserInfoCardViewHolder.view.context
            val uid = userInfo.uid
            if (context is Activity && uid != null) {
                UserProfileActivity.startWithSource(context, uid, "私聊资料卡")
            }
        }
        binding.tvLevel.setOnClickListener {
            val context = this@MessageUserInfoCardViewHolder.view.context
            val uid = userInfo.uid
            if (context is Activity && uid != null) {
                UserProfileActivity.startWithSource(context, uid, "私聊资料卡")
            }
        }
    }
}
