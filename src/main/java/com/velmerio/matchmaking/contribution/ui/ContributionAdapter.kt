/*
 * Shows a ranked list of users, one row per UserItemBean, in a load-more list. bindItem derives
 * each row's look from its adapter position: the rank number, its color and size, and whether
 * iconView shows. appendItems grows the held list and reports only the inserted range, while
 * replaceItems swaps the list and redraws every row. Row clicks go to ItemUserCallback.
 */
package com.velmerio.matchmaking.contribution.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.contribution.model.ContributionViewModel
import com.velmerio.matchmaking.databinding.ItemContributionBinding
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog

/**
 * context must be non-null, or the !! throws; unit is appended after each score.
 */
class ContributionAdapter(
    private val itemUserClickCallback: ItemUserCallback,
    context: Context?,
    private val viewModel: ContributionViewModel,
    private val unit: String
) : LoadMoreAdapter<UserItemBean>(context!!) {

    // Rank number colors: first three places, then everyone else
    private val numColors = arrayListOf(
        AppEnv.getContext().resources.getColor(R.color.gold),
        AppEnv.getContext().resources.getColor(R.color.blue_ff2aa6),
        AppEnv.getContext().resources.getColor(R.color.red_spark),
        AppEnv.getContext().resources.getColor(R.color.grey_7575)
    )

    init {
        setHasStableIds(true)
    }

    /**
     * Only the bound item reaches the callback; view is dropped.
     */
    private fun onItemClick(item: UserItemBean?, view: View) {
        itemUserClickCallback.onUserClick(item)
    }

    /**
     * Needs getItems() non-null and position in range. Item fields use ?., so a null entry binds
     * null texts and false flags; male and online are true only when gender and online equal the
     * MALE and ONLINE ordinals.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        LivingLog.logDebug(TAG, "------------position:${position}")
        val innerItem = getItems()!![position]
        (holder as FeedViewHolder).binding.avatarView.setAvatarBean(
            UserAvatarBean(normalizeUrl(innerItem?.avatar),
                innerItem?.gender == Gender.MALE.ordinal,
                isLiving = false,
                0,
                isOnline = innerItem?.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                a_frame = innerItem?.a_frame
            )
        )


        // The listener captures the item bound now, so a recycled row reports its current user.
        holder.binding.root.setOnClickListener { view ->
            onItemClick(innerItem, view)
        }

        // The top three positions index numColors directly at 16sp, and all others use index 3 at
        // 12sp; e.g. position 4 gets grey and shows 5.
        if (position < 3) {
            holder.binding.timeView.setTextColor(numColors[position])
            holder.binding.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            holder.binding.timeView.setTextColor(numColors[3])
            holder.binding.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }


        // Rank is one-based: position 0 shows 1.
        holder.binding.timeView.text = (position + 1).toString()


        holder.binding.nameView.text =
            UserManager.buildGenderSummary(innerItem?.gender, innerItem?.simple)


        holder.binding.nobleLevelView.loadImage(innerItem?.nobility_info?.badge)
        holder.binding.userLevelView.updateLevel(innerItem?.userLevelBean)
        holder.binding.userPlateView.bindPlate(innerItem?.nameplate)
        holder.binding.subtitleView.text = innerItem?.nickname
        // Score and unit are joined with no separator; e.g. score 120 with unit "pts" reads
        // 120pts.
        holder.binding.titleView.text = "${innerItem?.score}${unit}"

        // The else branch resets visibility so a holder recycled from row 0 does not keep the
        // icon.
        if (position == 0) {
            holder.binding.iconView.visibility = View.VISIBLE
        } else {
            holder.binding.iconView.visibility = View.GONE
        }
        holder.binding.userVerifyView.updateVerifyState(
            true,
            innerItem?.face_certified == true,
            innerItem?.photo_certified == true
        )
    }

    /**
     * Incoming beans are copied; when a list already exists, new rows go after its old end, e.g.
     * 20 held plus 10 new reports insertion at 20 for 10 rows.
     */
    fun appendItems(itemBeans: List<UserItemBean>) {
        if (getItems() == null) {
            setItems(itemBeans.toMutableList())
            notifyItemRangeInserted(0, itemBeans.size)
        } else {
            val beforeSize = getItems()!!.size
            getItems()!!.addAll(itemBeans)
            notifyItemRangeInserted(beforeSize, itemBeans.size)
        }
    }

    /**
     * Takes a copy and redraws every row, because all positions and ranks may change.
     */
    fun replaceItems(itemBeans: List<UserItemBean>) {
        setItems(itemBeans.toMutableList())
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false so that the list attaches the row itself.
        val inflate = ItemContributionBinding.inflate(inflater, parent, false)
        return FeedViewHolder(inflate)
    }

    class FeedViewHolder(val binding: ItemContributionBinding) : BaseViewHolder(binding.root) {
        /**
         * The font is set once per holder, not on each bind.
         */
        init {
            binding.timeView.setTypeface(FontsManager.getAlternateBoldFont())
        }
    }

    companion object {
        private val TAG = ContributionAdapter::class.java.simpleName
    }
}
