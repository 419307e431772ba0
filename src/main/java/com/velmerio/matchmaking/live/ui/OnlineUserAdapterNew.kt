/*
 * Renders invitable users in a paged list using the same row layout as OnlineUserAdapter, adding a
 * per-row invite button and helpers that change the list. bindItem fills each row from its
 * UserInviteBean. In multi-invite mode a selection toggle feeds uids and a count into the shared
 * UserViewModel; otherwise a button shows each user's invite status and forwards taps to
 * ItemUserCallback. addUsers appends pages, replaceUsers swaps the whole list and resets the
 * selection, and updateStatus changes one user's status so that the redraw updates its button.
 * Mystery entries stay anonymous and get neither a toggle nor a button.
 */
package com.velmerio.matchmaking.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemSingleGroupBinding
import com.velmerio.matchmaking.live.model.UserViewModel
import com.velmerio.matchmaking.singlegroup.ui.SingleGroupAdapter
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserInviteBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter
import com.dalrivex.utils.LivingLog

class OnlineUserAdapterNew : LoadMoreAdapter<UserInviteBean?> {

    private val itemUserClickCallback: ItemUserCallback
    private val viewModel: UserViewModel
    private val supportMultiInvite: Boolean

    /**
     * The context is asserted non-null before it reaches the superclass, so passing null throws
     * here.
     */
    constructor(
        itemUserClickCallback: ItemUserCallback,
        context: Context?,
        viewModel: UserViewModel,
        supportMultiInvite: Boolean
    ) : super(context!!) {
        this.itemUserClickCallback = itemUserClickCallback
        this.viewModel = viewModel
        this.supportMultiInvite = supportMultiInvite
        setHasStableIds(true)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        LivingLog.logDebug(TAG, "------------position:$position")
        // Entries may be null, so each bean access uses a safe call. The list itself is asserted
        // to be set.
        val bean = getItems()!![position]
        val viewHolder = holder as FeedViewHolder
        val isMystery = bean?.is_mystery == true
        // A tap on a mystery row is swallowed. Any other row, even one with a null bean, goes to
        // onUserSelected.
        viewHolder.binding.root.setOnClickListener(View.OnClickListener { v: View? ->
            if (!isMystery) {
                itemUserClickCallback.onUserSelected(bean)
            }
        })

        viewHolder.binding.avatar.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(bean?.avatar),
                bean?.gender == Gender.MALE.ordinal,
                false,
                0,
                bean?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                bean?.a_frame,
                null,
                null,
                isMystery,
            )
        )


        // A mystery row keeps only a fixed label in timeText and hides every profile detail view.
        if (isMystery) {
            viewHolder.binding.timeText.text = "神秘人"
            viewHolder.binding.verifyView.visibility = View.GONE
            viewHolder.binding.prenticeText.visibility = View.GONE
            viewHolder.binding.vMatchMakerLevel.visibility = View.GONE
            viewHolder.binding.nameText.visibility = View.GONE
            viewHolder.binding.nobleLevel.visibility = View.GONE
            viewHolder.binding.levelView.visibility = View.GONE
            viewHolder.binding.plateView.visibility = View.GONE

        } else {
            viewHolder.binding.verifyView.updateVerifyState(
                true, bean?.face_certified == true, bean?.photo_certified == true
            )
            viewHolder.binding.timeText.text = bean?.nickname
            viewHolder.binding.prenticeText.setPrentice(bean?.prentice ?: 0)
            UserManager.bindLevelBadge(viewHolder.binding.vMatchMakerLevel, bean?.anchor_lv)
            viewHolder.binding.nameText.visibility = View.VISIBLE
            viewHolder.binding.nameText.text =
                UserManager.buildGenderSummary(bean?.gender, bean?.simple)
            viewHolder.binding.nobleLevel.loadImage(bean?.nobility_info?.badge)
            viewHolder.binding.levelView.updateLevel(bean?.getUserLevelBean())
            viewHolder.binding.plateView.bindPlate(bean?.nameplate)
        }

        // Toggling flips the view state and mirrors it in bean.isSelect and
        // viewModel.selectedUids. For example, deselecting one of three chosen users removes its
        // uid and posts 2.
        if (supportMultiInvite && !isMystery) {
            viewHolder.binding.imageView.visibility = View.VISIBLE
            viewHolder.binding.imageView.isSelected = bean?.isSelect == true
            viewHolder.binding.imageView.setOnClickListener { view: View ->
                val selected = !view.isSelected
                if (bean != null) {
                    if (selected) {
                        viewModel.selectedUids.add(bean.uid)
                    } else {
                        viewModel.selectedUids.remove(bean.uid)
                    }
                    bean.isSelect = selected
                    view.isSelected = selected
                    viewModel.countLiveData.postValue(viewModel.selectedUids.size)
                }
            }
        } else {
            // Outside multi-invite mode, both controls are hidden first so a recycled row never
            // keeps an earlier toggle or button. The button is shown again only for non-mystery
            // entries.
            viewHolder.binding.imageView.visibility = View.GONE
            viewHolder.binding.messageText.visibility = View.GONE
            if (!isMystery) {
                viewHolder.binding.messageText.visibility = View.VISIBLE
                // Status 1 gets the invited label and a disabled button. Any other value,
                // including one from a null bean, gets the enabled invite label.
                if (bean?.status == 1) {
                    viewHolder.binding.messageText.text = "已邀请"
                    viewHolder.binding.messageText.isEnabled = false
                } else {
                    viewHolder.binding.messageText.text = "邀请"
                    viewHolder.binding.messageText.isEnabled = true
                }
                // The button reports the same onUserSelected as a row tap, but its taps arrive
                // through onSingleClick of NoDoubleClickListener.
                viewHolder.binding.messageText.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onSingleClick(v: View?) {
                        itemUserClickCallback.onUserSelected(bean)
                    }
                })
            }
        }
    }

    /**
     * With no list yet, a copy of the page is installed and insertion is reported from 0.
     * Otherwise the page is appended in place and insertion is reported from the old end; for
     * example, 20 existing users plus a page of 10 notifies a range starting at 20 with count 10.
     */
    fun addUsers(singleUsers: List<UserInviteBean>) {
        if (getItems() == null) {
            setItems(singleUsers.toMutableList())
            notifyItemRangeInserted(0, singleUsers.size)
        } else {
            val oldSize = getItems()!!.size
            (getItems() as MutableList<UserInviteBean?>?)!!.addAll(singleUsers)
            notifyItemRangeInserted(oldSize, singleUsers.size)
        }
    }


    /**
     * Installs a copy of singleUsers and redraws every row. In multi-invite mode it also posts a
     * count of 0 and empties selectedUids, so the selection starts over with the new list.
     */
    fun replaceUsers(singleUsers: List<UserInviteBean?>) {
        setItems(singleUsers.toMutableList())
        notifyDataSetChanged()
        // 清空多选状态
        if (supportMultiInvite) {
            viewModel.countLiveData.postValue(0)
            viewModel.selectedUids.clear()
        }
    }

    /**
     *同步更新邀请信息的状态
     */
    fun updateStatus(uid: String?, status: Int) {
        // Only the first item whose uid matches is updated. A null uid matches an item whose uid
        // is also null. With no list or no match, nothing is redrawn.
        var isChange = false
        if (getItems() != null) {
            for (item in getItems()!!) {
                if (item != null && TextUtils.equals(uid, item.uid)) {
                    item.status = status
                    isChange = true
                    break
                }
            }
        }
        if (isChange) {
            // The whole list is redrawn because the position of the changed item is not kept, and
            // bindItem then shows the new status on that row's button.
            notifyDataSetChanged()
        }
    }

    /**
     * Every view type inflates the same row layout without attaching it, because the RecyclerView
     * adds the view itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemSingleGroupBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeedViewHolder(binding)
    }

    class FeedViewHolder(val binding: ItemSingleGroupBinding) :
        BaseViewHolder(binding.root)

    companion object {
        private val TAG = SingleGroupAdapter::class.java.simpleName
    }
}
