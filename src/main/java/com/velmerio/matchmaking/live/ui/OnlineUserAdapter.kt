/*
 * Renders a paged list of invitable users, one UserInviteBean per row, into ItemSingleGroupBinding
 * views. createItemViewHolder inflates a row and wraps it in FeedViewHolder, and bindItem fills
 * that row from the bean at its position. A row tap goes to ItemUserCallback.onUserSelected. The
 * optional selection toggle writes the chosen uids into the shared UserViewModel and posts their
 * count through countLiveData. Entries flagged as mystery are drawn anonymously and ignore both
 * kinds of tap.
 */
package com.velmerio.matchmaking.live.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.ItemSingleGroupBinding
import com.velmerio.matchmaking.live.model.UserViewModel
import com.velmerio.matchmaking.singlegroup.ui.SingleGroupAdapter
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserInviteBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog

class OnlineUserAdapter protected constructor() :
    LoadMoreAdapter<UserInviteBean?>(AppEnv.getContext()) {
    /**
     * viewModel and itemUserClickCallback are lateinit; the public constructor below assigns them,
     * with supportMultiInvite.
     */
    private lateinit var viewModel: UserViewModel
    private lateinit var itemUserClickCallback: ItemUserCallback
    private var supportMultiInvite = false

    constructor(itemUserClickCallback: ItemUserCallback, viewModel: UserViewModel, supportMultiInvite: Boolean) : this() {
        this.itemUserClickCallback = itemUserClickCallback
        this.viewModel = viewModel
        this.supportMultiInvite = supportMultiInvite
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        LivingLog.logDebug(TAG, "------------position:$position")
        // getItems() is asserted non-null, so binding expects a list to have been set. Entries
        // themselves may be null, which is why every bean access below uses a safe call.
        val bean = getItems()!![position]
        val viewHolder = holder as FeedViewHolder
        val isMystery = bean?.is_mystery == true
        // A mystery row stays clickable, but its listener never reaches the callback. A null bean
        // is still passed on to onUserSelected.
        viewHolder.binding.root.setOnClickListener(View.OnClickListener { v: View? ->
            if (!isMystery) {
                itemUserClickCallback.onUserSelected(bean)
            }
        })

        // Gender and online status are plain ints compared with enum ordinals, so a bean whose
        // gender equals Gender.MALE.ordinal gets the male flag. The mystery flag goes through as
        // the last argument.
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


        // A mystery row shows only a fixed label in timeText and hides the verification, prentice,
        // matchmaker level, gender summary, nobility badge, level and nameplate views.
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
            // A null prentice value is shown as 0.
            viewHolder.binding.prenticeText.setPrentice(bean?.prentice ?: 0)
            UserManager.bindLevelBadge(viewHolder.binding.vMatchMakerLevel, bean?.anchor_lv)
            viewHolder.binding.nameText.visibility = View.VISIBLE
            viewHolder.binding.nameText.text =
                UserManager.buildGenderSummary(bean?.gender, bean?.simple)
            viewHolder.binding.nobleLevel.loadImage(bean?.nobility_info?.badge)
            viewHolder.binding.levelView.updateLevel(bean?.getUserLevelBean())
            viewHolder.binding.plateView.bindPlate(bean?.nameplate)
        }

        // The selection toggle appears only in multi-invite mode, and never for mystery entries.
        if (supportMultiInvite && !isMystery) {
            viewHolder.binding.imageView.visibility = View.VISIBLE
            // The toggle is restored from bean.isSelect, so a recycled holder does not keep the
            // state of the row it showed before.
            viewHolder.binding.imageView.isSelected = bean?.isSelect == true
            viewHolder.binding.imageView.setOnClickListener { view: View ->
                val selected = !view.isSelected
                if (bean != null) {
                    if (selected) {
                        viewModel.selectedUids.add(bean.uid)
                    } else {
                        viewModel.selectedUids.remove(bean.uid)
                    }
                    // Writing isSelect back onto the bean keeps the choice across later rebinds.
                    // postValue hands the new count to countLiveData observers on the main thread.
                    bean.isSelect = selected
                    view.isSelected = selected
                    viewModel.countLiveData.postValue(viewModel.selectedUids.size)
                }
            }
        } else {
            viewHolder.binding.imageView.visibility = View.GONE
        }
    }

    /**
     * Every view type uses the same row layout. attachToParent is false because the RecyclerView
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
