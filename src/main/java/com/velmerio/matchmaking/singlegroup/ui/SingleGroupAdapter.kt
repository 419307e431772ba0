/*
 * Binds each member row of a paged list. A row shows the avatar, then either the user's badges,
 * level and nameplate or, for a mystery user, only a fixed label. The constructor flags choose one
 * right-hand control for every row: a tick in multi-invite mode, a per-row invite button when only
 * inviting is supported, or nothing. The tick's state lives both in the bean's isSelect and in the
 * view model's invitedUids. Every change posts the size of invitedUids to pendingCount.
 */
package com.velmerio.matchmaking.singlegroup.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemSingleGroupBinding
import com.velmerio.matchmaking.live.ui.ItemUserCallback
import com.velmerio.matchmaking.singlegroup.model.SingleGroupViewModel
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.UserInviteBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter

/**
 * Members of a matchmaker's single group. In multi-invite mode each row has a tick that adds its
 * uid to the view model's invited set; otherwise, when inviting is supported, each row has its own
 * invite button.
 */
class SingleGroupAdapter(
    private val itemUserClickCallback: ItemUserCallback,
    context: Context?,
    private val viewModel: SingleGroupViewModel,
    private val supportMultiInvite: Boolean,
    private val supportInvite: Boolean
) : LoadMoreAdapter<UserInviteBean?>(context!!) {

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val bean = getItems()!![position]
        val binding = (holder as FeedViewHolder).binding
        // A null bean counts as not mystery, so it binds like a normal user with every field
        // falling back to null.
        val isMystery = bean?.is_mystery == true
        // The listener is set on every bind so that a recycled row never keeps the previous user's
        // click. For a mystery row the tap just does nothing.
        binding.root.setOnClickListener {
            if (!isMystery) {
                itemUserClickCallback.onUserSelected(bean)
            }
        }
        binding.avatar.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(bean?.avatar),
                bean?.isMale() == true,
                false,
                0,
                bean?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                bean?.a_frame,
                mystery = isMystery
            )
        )
        if (isMystery) {
            binding.timeText.text = "神秘人"
            binding.verifyView.visibility = View.GONE
            binding.prenticeText.visibility = View.GONE
            binding.nameText.visibility = View.GONE
            binding.nobleLevel.visibility = View.GONE
            binding.levelView.visibility = View.GONE
            binding.plateView.visibility = View.GONE
        } else {
            binding.verifyView.updateVerifyState(true, bean?.face_certified == true, bean?.photo_certified == true)
            binding.timeText.text = bean?.nickname
            binding.prenticeText.setPrentice(bean?.prentice ?: 0)
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = UserManager.buildGenderSummary(bean?.gender, bean?.simple)
            binding.nobleLevel.loadImage(bean?.nobility_info?.badge)
            binding.levelView.updateLevel(bean?.getUserLevelBean())
            binding.plateView.bindPlate(bean?.nameplate)
        }

        // Mystery rows never get the tick, even in multi-invite mode, so their uid can never enter
        // invitedUids.
        if (supportMultiInvite && !isMystery) {
            binding.messageText.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            // The tick is redrawn from the bean's isSelect, which outlives the row's view when the
            // view is recycled or scrolled back.
            binding.imageView.isSelected = bean?.isSelect == true
            binding.imageView.setOnClickListener { view ->
                if (bean != null) {
                    // The new state is the opposite of the view's current one. For example,
                    // tapping an unticked row adds its uid, and pendingCount goes from 2 to 3.
                    val selected = !view.isSelected
                    if (selected) {
                        viewModel.invitedUids.add(bean.uid)
                    } else {
                        viewModel.invitedUids.remove(bean.uid)
                    }
                    bean.isSelect = selected
                    view.isSelected = selected
                    viewModel.pendingCount.postValue(viewModel.invitedUids.size)
                }
            }
        } else {
            binding.imageView.visibility = View.GONE
            if (supportInvite && !isMystery) {
                binding.messageText.visibility = View.VISIBLE
                // Status 1 means invited: the button shows so and is disabled.
                if (bean?.status == 1) {
                    binding.messageText.text = "已邀请"
                    binding.messageText.isEnabled = false
                } else {
                    binding.messageText.text = "邀请"
                    binding.messageText.isEnabled = true
                }
                // The invite tap goes through the same onUserSelected callback as a tap on the
                // row. A button disabled for status 1 receives no taps.
                binding.messageText.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onSingleClick(v: View?) {
                        itemUserClickCallback.onUserSelected(bean)
                    }
                })
            } else {
                binding.messageText.visibility = View.GONE
            }
        }
    }

    /** The first page: replaces the rows and clears the multi-invite selection. */
    fun replaceUsers(users: MutableList<UserInviteBean?>) {
        setItems(users)
        notifyDataSetChanged()
        // Only multi-invite mode keeps a selection. Clearing it and posting 0 resets the pending
        // count for the new first page.
        if (supportMultiInvite) {
            viewModel.invitedUids.clear()
            viewModel.pendingCount.postValue(0)
        }
    }

    /** A later page: appended after the rows already shown. */
    fun appendUsers(users: MutableList<UserInviteBean?>) {
        val items = getItems()
        // With no list yet, the page becomes the list. Otherwise it is appended in place and only
        // the new range is announced. For example, 20 rows plus a page of 10 inserts positions 20
        // to 29.
        if (items == null) {
            setItems(users)
            notifyDataSetChanged()
        } else {
            val oldSize = items.size
            items.addAll(users)
            notifyItemRangeInserted(oldSize, users.size)
        }
    }

    /** Marks the row of [uid] with the invite [status] (1: invited). */
    fun updateInviteStatus(uid: String?, status: Int) {
        // Only the first row with a matching uid changes. When no row matches, nothing is redrawn.
        val item = getItems()?.firstOrNull { it != null && TextUtils.equals(uid, it.uid) } ?: return
        item.status = status
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemSingleGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedViewHolder(binding)
    }

    class FeedViewHolder(val binding: ItemSingleGroupBinding) : BaseViewHolder(binding.root)
}
