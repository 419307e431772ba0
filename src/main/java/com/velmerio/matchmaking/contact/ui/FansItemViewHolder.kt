/*
 * Binds one row of the fans list and turns taps on it into actions. bind stores the FriendInfoBean
 * and fills in the avatar, badges, levels and action label. The click listeners are set once in
 * init and read that stored bean, so they act on whichever item was bound last and do nothing
 * before the first bind. The action label opens a chat with a friend and otherwise tries to follow
 * back. A tap on the row enters the user's live room or profile, and a long press offers removal
 * through the view model.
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
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.contact.model.FansListViewModel
import com.velmerio.matchmaking.databinding.LayoutFriendItemBinding
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.ui.bindChatTime
import com.velmerio.matchmaking.message.im.openChat
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.RelationStatus
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class FansItemViewHolder(
    val binding: LayoutFriendItemBinding,
    val viewModel: FansListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) :
    BaseViewHolder(binding.root) {

    /**
     * Null until bind runs; every listener reaches it through safe calls.
     */
    private var bean: FriendInfoBean? = null

    init {
        binding.root.setOnClickListener {
            openLiveOrProfile(it.context)
        }
        binding.contentLayout.setOnClickListener {
            openLiveOrProfile(it.context)
        }
        // Compares relation_status with RelationStatus.Friends.ordinal, the same test bind uses to
        // choose the label.
        binding.nameText.setOnClickListener {
            if (bean?.relation_status == RelationStatus.Friends.ordinal) {
                bean?.run {
                    bean?.uid?.let { uid ->
                        openChat(uid, bean?.nickname ?: "", toOperatorBean())
                    }
                }
                EventManager.sendEventWithValue(
                    "private_message_click", "beiguanzhu_list"
                )
            } else {
                followUser()
                EventManager.sendEventWithValue(
                    "focuson_butoon_click", "beiguanzhu_list"
                )
            }
        }

        // Returning true consumes the long press, so the plain click listener does not fire as
        // well.
        binding.root.setOnLongClickListener {
            bean?.uid?.let { uid -> showUnfollowDialog(uid) }
            true
        }

        binding.contentLayout.setOnLongClickListener {
            bean?.uid?.let { uid -> showUnfollowDialog(uid) }
            true
        }
    }

    /**
     * The checks run in order. The registered-member flag blocks following and shows a toast.
     * Next, a missing avatar shows a toast and calls notifyListener on the view model, whose
     * listener FansFragment sets to open the avatar-upload dialog. Only when both checks pass is
     * followUser sent to the view model.
     */
    private fun followUser() {
        if (UserManager.isRegisteredMember) {
            ToastUtils.showShortToast(
                AppEnv.getContext(), "暂时无法关注，头像正在审核中，请等待审核完成"
            )
        } else if (TextUtils.isEmpty(UserUtils.getAvatar())) {
            ToastUtils.showShortToast(
                AppEnv.getContext(), "关注用户需要上传头像，请上传头像"
            )
            viewModel.notifyListener()
        } else {
            bean?.uid?.let { uid ->
                viewModel.followUser(uid) { success ->
                    if (success) {
                        // Updating the bean in place means the next tap on the label opens a chat
                        // without waiting for a rebind.
                        bean?.relation_status = RelationStatus.Friends.ordinal
                        binding.nameText.text = "私信"
                    }
                }
            }
        }
    }

    /**
     * A non-empty live_id takes priority over the profile. For mystery users, the return exits
     * openLiveOrProfile itself because run is inline, so neither the profile nor the event is
     * triggered.
     */
    private fun openLiveOrProfile(context: Context) {
        bean?.run {
            if (!TextUtils.isEmpty(live_id)) {
                enterLiveHelper.checkAndEnterLiveWithUid(
                    bean!!.live_id!!,
                    bean?.live_type,
                    "被关注",
                    bean?.uid
                )
            } else {
                if (bean?.is_mystery == true) {
                    ToastUtils.showShortToastRes(
                        AppEnv.getContext(), R.string.mystery_tip2
                    )
                    return
                }
                UserProfileActivity.start(context, bean!!.uid)
                EventManager.sendEventWithValue("enter_personal", "被关注")
            }
        }
    }

    /**
     * The row's context must be an Activity for the cast to succeed. Only the item at position 0
     * acts, by calling removeFan; the item at position 1 has no handler here.
     */
    private fun showUnfollowDialog(uid: String) {
        val dialog = CustomBottomDialog((binding.root.context as Activity), object :
            CustomBottomDialogListener {
            override fun onItemClick(item: CustomBottomDialogItem) {
                if (item.pos == 0) {
                    viewModel.removeFan(uid)
                }
            }
        })
        val list = ArrayList<CustomBottomDialogItem>()
        list.add(CustomBottomDialogItem(0, "取消关注Ta（同步删除聊天记录）", true, true, false))
        list.add(CustomBottomDialogItem(1, "取消", false, true, false))
        dialog.showItems(list)
        dialog.show()
    }

    /**
     * The label is chosen from relation_status on every bind, so a recycled holder never keeps the
     * previous user's label.
     */
    fun bind(feedInfoBean: FriendInfoBean) {
        this.bean = feedInfoBean
        binding.cityText.text = feedInfoBean.nickname
        val feedGender = feedInfoBean.gender

        val isMale = (feedGender == Gender.MALE.ordinal)
        // Online is true only when online equals the ONLINE_STATUS_ONLINE ordinal, and a missing
        // live_type becomes 0.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(feedInfoBean.avatar),
                isMale, isValidLiveId(feedInfoBean.live_id),
                feedInfoBean.live_type ?: 0,
                feedInfoBean.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                feedInfoBean.a_frame,
                feedInfoBean.isLinking(),
                feedInfoBean.not_disturb
            )
        )
        bindChatTime(feedInfoBean.chat_time, binding.ageText)
        binding.verifyView.updateVerifyState(
            false,
            feedInfoBean.face_certified == true,
            feedInfoBean.photo_certified == true
        )
        UserManager.bindLevelBadge(binding.vMatchMakerLevel, feedInfoBean.anchor_lv)
        binding.nobleLevelView.loadImage(feedInfoBean.nobility_info?.badge)
        binding.userLevelView.updateLevel(feedInfoBean.getUserLevelBean())
        binding.plateView.bindPlate(feedInfoBean.nameplate)
        if (feedInfoBean.relation_status == RelationStatus.Friends.ordinal) {
            binding.nameText.text = "私信"
        } else {
            binding.nameText.text = "回关"
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FansListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FansItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding: LayoutFriendItemBinding =
                LayoutFriendItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            return FansItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
