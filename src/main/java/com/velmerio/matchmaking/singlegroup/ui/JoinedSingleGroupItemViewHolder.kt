/*
 * Binds one MatchmakerInfoBean to a row and routes the row's taps. bind stores the bean, and the
 * click listeners set up in init read it later. A tap on the root or the content layout enters the
 * user's live room when live_id is non-empty, and opens the profile otherwise. A tap on the name
 * view asks the view model to quit the group for that uid. Mystery users get a placeholder name
 * with their badges hidden.
 */
package com.velmerio.matchmaking.singlegroup.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutSingleGroupItemBinding
import com.velmerio.matchmaking.singlegroup.model.JoinedSingleGroupViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class JoinedSingleGroupItemViewHolder(
    private val binding: LayoutSingleGroupItemBinding,
    private val viewModel: JoinedSingleGroupViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.root) {

    /**
     * The bean is null until the first bind, so taps before then do nothing. Each rebind replaces
     * it, so clicks always act on the row currently shown.
     */
    private var bean: MatchmakerInfoBean? = null

    init {
        binding.root.setOnClickListener {
            openUserOrLive(it.context)
        }

        binding.contentLayout.setOnClickListener {
            openUserOrLive(it.context)
        }

        // The name view, not a separate button, triggers quitGroup, and a null uid skips the call.
        binding.nameView.setOnClickListener {
            bean?.uid?.let { uid ->
                viewModel.quitGroup(uid)
            }
        }
    }

    // Enters the user's live room if they are live, otherwise opens their profile
    private fun openUserOrLive(context: Context) {
        bean?.let {
            // TextUtils.isEmpty treats both null and "" as empty, so either one sends the user to
            // the profile.
            if (!TextUtils.isEmpty(it.live_id)) {
                enterLiveHelper.checkAndEnterLiveWithUid(
                    bean!!.live_id!!,
                    bean?.live_type,
                    "单身团",
                    bean?.uid
                )
            } else {
                UserProfileActivity.start(context, bean!!.uid)
                // The event goes out after the profile is started, with the same value string used
                // on the live path.
                EventManager.sendEventWithValue("enter_personal", "单身团")
            }
        }
    }

    fun bind(infoBean: MatchmakerInfoBean) {
        this.bean = infoBean
        // Online status is compared with the ordinal of ONLINE_STATUS_ONLINE, so it depends on
        // that enum's order. A null live_type becomes 0.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(infoBean.avatar),
                infoBean.isMale,
                isValidLiveId(infoBean.live_id),
                infoBean.live_type ?: 0,
                infoBean.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                infoBean.a_frame,
                infoBean.isLinking,
                infoBean.not_disturb,
                infoBean.is_mystery
            )
        )

        // is_mystery is compared with == true, so a null value is treated as a normal user.
        if (infoBean.is_mystery == true) {
            binding.infoView.text = "神秘人"
            binding.verifyView.visibility = View.GONE
            binding.vMatchMakerLevel.visibility = View.GONE
            binding.nobleLevelView.visibility = View.GONE
            binding.levelView.visibility = View.GONE
            binding.plateView.visibility = View.GONE
            // The subtitle is cleared so a recycled row does not keep an earlier user's ID.
            binding.subtitleView.text = ""
        } else {
            binding.infoView.text = infoBean.nickname

            // A null face_certified or photo_certified flag counts as not certified.
            binding.verifyView.updateVerifyState(
                false,
                infoBean.face_certified == true,
                infoBean.photo_certified == true
            )

            UserManager.bindLevelBadge(binding.vMatchMakerLevel, infoBean.anchor_lv)

            binding.nobleLevelView.loadImage(infoBean.nobility_info?.badge)

            binding.levelView.updateLevel(infoBean.userLevelBean)

            binding.plateView.bindPlate(infoBean.nameplate)

            // For example, uid 1024 is shown as "ID:1024".
            binding.subtitleView.text = "ID:" + infoBean.uid
        }
    }
}
