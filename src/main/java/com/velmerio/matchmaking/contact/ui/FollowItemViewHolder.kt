/*
 * Binds one followed account into a row and routes taps on it. A tap on the row or its content
 * opens that account's live room if it has a live_id, and otherwise its profile; nameText opens a
 * private chat. A long press offers to unfollow through a bottom sheet and then a confirm dialog,
 * whose confirmation calls followUser on the view model passed in by the adapter. The holder keeps
 * the last bound item in friendInfo, so every listener, set up once in init, acts on whatever item
 * is currently bound.
 */
package com.velmerio.matchmaking.contact.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.contact.model.FollowListViewModel
import com.velmerio.matchmaking.databinding.LayoutFriendItemBinding
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.ui.bindChatTime
import com.velmerio.matchmaking.message.im.openChat
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class FollowItemViewHolder(
    private val binding: LayoutFriendItemBinding,
    val viewModel: FollowListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(
    binding.root
) {
    /**
     * Null until bind runs; listeners read it at click time, so a recycled holder acts on its
     * newest item.
     */
    private var friendInfo: FriendInfoBean? = null

    init {
        binding.root.setOnClickListener { view ->
            openLiveOrProfile(
                view.context
            )
        }
        binding.contentLayout.setOnClickListener { view ->
            openLiveOrProfile(
                view.context
            )
        }
        // The chat opens only with a non-null uid, but the click event is sent either way.
        binding.nameText.setOnClickListener {
            if (friendInfo != null && friendInfo!!.uid != null) {
                openChat(
                    friendInfo!!.uid,
                    friendInfo?.nickname ?: "",
                    friendInfo!!.toOperatorBean()
                )
            }
            EventManager.sendEventWithValue("private_message_click", "woguanzhu_list")
        }
        // Fixed label set once in init; bind never changes nameText, and the nickname goes to
        // cityText instead.
        binding.nameText.text = "私信"
        binding.root.setOnLongClickListener {
            if (friendInfo != null && friendInfo!!.uid != null) {
                showCancelFollowDialog(friendInfo!!.uid!!)
            }
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            true
        }
        binding.contentLayout.setOnLongClickListener {
            if (friendInfo != null && friendInfo!!.uid != null) {
                showCancelFollowDialog(friendInfo!!.uid!!)
            }
            true
        }
    }

    private fun openLiveOrProfile(context: Context) {
        friendInfo?.let {
            // A live room takes priority over the profile; an empty or null live_id falls through
            // to the profile branch.
            if (!TextUtils.isEmpty(it.live_id)) {
                enterLiveHelper.checkAndEnterLiveWithUid(it.live_id!!, it.live_type,"我关注的",it.uid)
            } else {
                if (it.is_mystery == true) {
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.profile_mystery_hint)
                    // For mystery accounts the profile stays closed and no enter_personal event is
                    // sent.
                    return
                }
                UserProfileActivity.start(context, it.uid)
                EventManager.sendEventWithValue("enter_personal", "我关注的")
            }
        }
    }

    fun bind(feedInfoBean: FriendInfoBean) {
        friendInfo = feedInfoBean
        binding.cityText.text = feedInfoBean.nickname
        // A null gender counts as not male; only a value equal to Gender.MALE.ordinal gives true.
        val isMale = (feedInfoBean.gender != null
                && feedInfoBean.gender == Gender.MALE.ordinal)
        // A null live_type is passed as 0, and a null online counts as offline, since online is
        // compared with ONLINE_STATUS_ONLINE.ordinal.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(feedInfoBean.avatar),
                isMale,
                isValidLiveId(feedInfoBean.live_id),
                feedInfoBean.live_type ?: 0,
                (feedInfoBean.online != null
                        && feedInfoBean.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal),
                feedInfoBean.a_frame,
                feedInfoBean.isLinking(),
                feedInfoBean.not_disturb
            )
        )
        bindChatTime(feedInfoBean.chat_time, binding.ageText)
        binding.verifyView.updateVerifyState(
            false, feedInfoBean.face_certified == true,
            feedInfoBean.photo_certified == true
        )
        UserManager.bindLevelBadge(binding.vMatchMakerLevel, feedInfoBean.anchor_lv)
        binding.nobleLevelView.loadImage(feedInfoBean.nobility_info?.badge)
        binding.userLevelView.updateLevel(feedInfoBean.getUserLevelBean())
        binding.plateView.bindPlate(feedInfoBean.nameplate)
    }

    private fun showCancelFollowDialog(uid: String) {
        val listener = object : CustomBottomDialogListener {
            override fun onItemClick(item: CustomBottomDialogItem) {
                // Only position 0 leads on to the confirm dialog; choosing position 1 triggers no
                // action here.
                if (item.pos == 0) {
                    showRemoveFollowDialog(uid)
                }
            }
        }
        // The cast requires the row's context to be an Activity.
        val customBottomDialog = CustomBottomDialog(binding.root.context as Activity, listener)
        val items = ArrayList<CustomBottomDialogItem>()
        items.add(CustomBottomDialogItem(0, "取消关注Ta", true, true, false))
        items.add(CustomBottomDialogItem(1, "取消", false, true, false))
        customBottomDialog.showItems(items)
        customBottomDialog.show()
    }

    private fun showRemoveFollowDialog(uid: String) {
        val dialog = ConfirmDialog(binding.root.context,object:ConfirmDialogListener{
            override fun onSureClicked() {
                // This is the same view model instance the fragment observes through followResult,
                // because the adapter hands down the fragment's view model.
                viewModel.followUser(uid)
            }

            override fun onCancelClicked() {

            }
        })
        dialog.setTitleText("将Ta从关注列表移除并取消关注\n聊天记录将会同步删除")
        dialog.show()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FollowListViewModel, enterLiveHelper: EnterLiveHelper
        ): FollowItemViewHolder {
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FollowItemViewHolder(binding, viewModel,enterLiveHelper)
        }
    }
}
