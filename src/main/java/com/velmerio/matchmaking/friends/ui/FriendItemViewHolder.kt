/*
 * Binds one friend row and routes its taps. A tap opens the friend's live room when live_id is
 * set, and otherwise opens their profile, unless the friend is flagged is_mystery, in which case
 * it only shows a toast. The nameText view opens a chat and logs an event. A long press leads
 * through a bottom sheet and a confirm dialog to viewModel.unfollow. bindFriend stores the bean in
 * friendInfo, and the listeners set in init read it when an event happens, so they act on the most
 * recently bound friend. Before any bind, they skip navigation and dialogs.
 */
package com.velmerio.matchmaking.friends.ui

import android.app.Activity
import android.content.Context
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
import com.velmerio.matchmaking.databinding.LayoutFriendItemBinding
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.model.FriendListViewModel
import com.velmerio.matchmaking.message.im.openChat
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class FriendItemViewHolder(
    private val binding: LayoutFriendItemBinding,
    val viewModel: FriendListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) :
    BaseViewHolder(binding.root) {
    /**
     * Listeners are attached once per holder. Because the holder is reused for other rows, they
     * read friendInfo at event time instead of capturing a bean.
     */
    init {
        binding.root.setOnClickListener { view -> enterProfileOrLive(view.context) }
        binding.contentLayout.setOnClickListener { view -> enterProfileOrLive(view.context) }
        // A chat opens only when a bound friend has a uid, and a null nickname becomes an empty
        // name. The click event is logged in every case.
        binding.nameText.setOnClickListener {
            friendInfo?.run {
                uid?.run {
                    val name = nickname ?: ""
                    openChat(this, name, toOperatorBean())
                }
            }
            EventManager.sendEventWithValue("private_message_click", "haoyou_list")
        }
        binding.nameText.text = "私信"
        // Long press offers to delete the friend
        binding.root.setOnLongClickListener {
            friendInfo?.uid?.let {
                showItemActionsDialog(it)
            }
            // Returning true consumes the long press, so the regular click handler does not also
            // fire.
            true
        }
        binding.contentLayout.setOnLongClickListener {
            friendInfo?.uid?.let {
                showItemActionsDialog(it)
            }
            true
        }
    }


    private var friendInfo: FriendInfoBean? = null

    private fun enterProfileOrLive(context: Context) {
        friendInfo?.let { friendInfo ->
            if (!friendInfo.live_id.isNullOrEmpty()) {
                enterLiveHelper.checkAndEnterLiveWithUid(
                    friendInfo.live_id!!,
                    friendInfo.live_type,
                    "my_friend_list",
                    friendInfo.uid
                )
            } else {
                // Mystery friends get a toast and no profile screen, and the enter_personal event
                // is not sent.
                if (friendInfo.is_mystery == true) {
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.coming_soon)
                    return
                }
                UserProfileActivity.Companion.start(context, friendInfo.uid)
                EventManager.sendEventWithValue("enter_personal", "my_friend_list")
            }
        }
    }

    private fun showItemActionsDialog(uid: String) {
        // The cast expects the row's context to be an Activity, and any other context type throws
        // ClassCastException here.
        val context = binding.root.context as Activity
        val listener = object : CustomBottomDialogListener {
            override fun onItemClick(item: CustomBottomDialogItem) {
                // Only the item with pos 0 leads to the confirm step. No branch handles pos 1.
                when(item.pos){
                    0->{
                        showDeleteConfirmDialog(uid)
                    }
                }
            }
        }
        val bottomDialog = CustomBottomDialog(context = context, listener)

        val list = arrayListOf<CustomBottomDialogItem>()
        list.add(CustomBottomDialogItem(0, "删除好友", true, true, false))
        list.add(CustomBottomDialogItem(1, "取消", false, true, false))
        bottomDialog.showItems(list)
        bottomDialog.show()
    }

    private fun showDeleteConfirmDialog(uid: String) {
        val context = binding.root.context
        val listener = object : ConfirmDialogListener {
            override fun onCancelClicked() {
            }

            override fun onSureClicked() {
                // The uid used here is the one captured when the sheet opened, not whichever
                // friend the holder is bound to at the time of confirmation.
                viewModel.unfollow(uid)
            }

        }
        val confirmDialog = ConfirmDialog(context, listener)
        val text = StringUtils.getString2(R.string.delete_friends_confirm_tip)
        confirmDialog.setTitleText(text)
        confirmDialog.show()
    }

    fun bindFriend(friend: FriendInfoBean) {
        friendInfo = friend
        binding.cityText.text = friend.nickname
        // Gender and online state are compared by enum ordinal. For example, online equal to
        // ONLINE_STATUS_ONLINE.ordinal counts as online, and any other value, including null,
        // counts as false.
        val isMale = friend.gender == Gender.MALE.ordinal
        val avatar = normalizeUrl(friend.avatar)
        val isOnLive = isValidLiveId(friend.live_id)
        val liveType = friend.live_type ?: 0
        val isOnline = friend.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                avatar,
                isMale,
                isOnLive,
                liveType,
                isOnline,
                a_frame = friend.a_frame,
                isLinking = friend.isLinking(),
                not_disturb = friend.not_disturb
            )
        )
        // chat_time is passed in seconds, and null or 0 hides ageText.
        bindChatTime(friend.chat_time, binding.ageText)
        binding.verifyView.updateVerifyState(
            large = false,
            faceCertified = friend.face_certified == true,
            photoCertified = friend.photo_certified == true
        )
        UserManager.bindLevelBadge(binding.vMatchMakerLevel, friend.anchor_lv)
        binding.nobleLevelView.loadImage(friend.nobility_info?.badge)
        binding.userLevelView.updateLevel(friend.getUserLevelBean())
        binding.plateView.bindPlate(friend.nameplate)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FriendListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FriendItemViewHolder {
            // Passing false for attachToRoot inflates the row without adding it to parent, which
            // leaves attaching it to the list.
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FriendItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
