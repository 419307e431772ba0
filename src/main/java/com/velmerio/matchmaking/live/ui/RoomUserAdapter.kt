/*
 * Renders UserInviteBean entries as rows with an avatar, identity badges and an invite button,
 * hiding identity details for mystery users. addUsers appends to the list and replaceUsers swaps
 * it out. updateUserStatus marks one user as invited and redraws. bindItem sends invite-button
 * taps to itemClickCallback and row taps to clickUserListener. Entries in the list may be null, so
 * every field is read with safe calls.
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
import com.velmerio.matchmaking.databinding.ItemOnlineUserBinding
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.UserInviteBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter
import com.dalrivex.utils.LivingLog

/**
 * Context is force-unwrapped, so passing null throws as soon as the adapter is built.
 */
class RoomUserAdapter(private val itemClickCallback: ItemUserCallback, context: Context?, val clickUserListener: ClickUserListener?) :
    LoadMoreAdapter<UserInviteBean>(context!!) {
    companion object {
        private val TAG = OnlineUserAdapter::class.java.simpleName
    }

    init {
        setHasStableIds(true)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        LivingLog.logDebug(TAG, "------------position:$position")
        // The list is force-unwrapped, so binding assumes items were already set; only the element
        // itself may be null.
        val item = getItems()!![position]
        val feedViewHolder = holder as FeedViewHolder
        // A null is_mystery counts as not secret, so such users get the full row.
        val isSecret = item?.is_mystery == true
        // Gender is stored as an int, so the male flag is true only when it equals
        // Gender.MALE.ordinal.
        feedViewHolder.binding.avatar.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(item?.avatar),
                item?.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                item?.a_frame,
                null,
                null,
                isSecret
            )
        )


        // Mystery rows show a fixed label and hide every identity view. ageText becomes INVISIBLE
        // rather than GONE, so it still keeps its space. Holders are recycled, which is why the
        // other branch sets nameText and ageText back to VISIBLE.
        if (isSecret) {
            feedViewHolder.binding.infoText.text = "神秘人"
            feedViewHolder.binding.verifyView.visibility = View.GONE

            feedViewHolder.binding.prenticeText.visibility = View.GONE
            feedViewHolder.binding.vMatchMakerLevel.visibility = View.GONE
            feedViewHolder.binding.nameText.visibility = View.GONE
            feedViewHolder.binding.nobleLevel.visibility = View.GONE

            feedViewHolder.binding.levelView.visibility = View.GONE
            feedViewHolder.binding.plateView.visibility = View.GONE
            feedViewHolder.binding.ageText.visibility = View.INVISIBLE

        } else {
            feedViewHolder.binding.verifyView.updateVerifyState(
                true,
                item?.face_certified == true,
                item?.photo_certified == true
            )
            feedViewHolder.binding.infoText.text = item?.nickname

            // A missing prentice value is passed as 0.
            feedViewHolder.binding.prenticeText.setPrentice(
                item?.prentice ?: 0
            )
            UserManager.bindLevelBadge(
                feedViewHolder.binding.vMatchMakerLevel,
                item?.anchor_lv
            )

            feedViewHolder.binding.nameText.visibility = View.VISIBLE
            feedViewHolder.binding.nameText.text = UserManager.buildGenderSummary(
                item?.gender,
                item?.simple
            )

            // 贵族 图标

            val badge = item?.nobility_info?.badge
            feedViewHolder.binding.nobleLevel.loadImage(badge)
            // 等级图标
            feedViewHolder.binding.levelView.updateLevel(item?.getUserLevelBean())
            feedViewHolder.binding.plateView.bindPlate(item?.nameplate)

            feedViewHolder.binding.ageText.visibility = View.VISIBLE
            // Only status 1 shows the disabled invited label. Any other value, null included,
            // shows the enabled invite label.
            if (item?.status == 1) {
                feedViewHolder.binding.ageText.text = "已邀请"
                feedViewHolder.binding.ageText.isEnabled = false
            } else {
                feedViewHolder.binding.ageText.text = "邀请"
                feedViewHolder.binding.ageText.isEnabled = true
            }
        }


        // The listener is replaced on every bind so that it captures this position's item, not one
        // from a recycled row.
        feedViewHolder.binding.ageText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                itemClickCallback.onUserSelected(item)

            }
        })

        feedViewHolder.binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {

                // Mystery rows ignore row taps, and a null uid is also dropped. As a result, the
                // is_mystery value passed on below is never true.
                if (item?.is_mystery == true) return

                val uid = item?.uid
                if (null != uid) {
                    clickUserListener?.onUserClick(
                        ClickUserBean(
                            uid,
                            item?.is_mystery
                        )
                    )
                }
            }
        })
    }

    /**
     * With no list yet, a mutable copy becomes the list. Otherwise the users are appended and only
     * the new range is announced. For example, 20 existing plus 10 new notifies positions 20 to
     * 29.
     */
    fun addUsers(users: List<UserInviteBean>) {
        if (getItems() == null) {
            setItems(users.toMutableList())
            notifyItemRangeInserted(0, users.size)
        } else {
            val start = getItems()!!.size
            getItems()?.addAll(users)
            notifyItemRangeInserted(start, users.size)
        }
    }

    /**
     * Copies the list so later changes through addUsers don't touch the caller's list, then
     * redraws everything.
     */
    fun replaceUsers(users: List<UserInviteBean>) {
        setItems(users.toMutableList())
        notifyDataSetChanged()
    }

    // 将第一个匹配 uid 的用户标记为已邀请
    fun updateUserStatus(uid: String?, status: Int) {
        // Only the first match is changed, and null entries are skipped. TextUtils.equals treats
        // two nulls as equal, so a null uid matches the first entry whose uid is null. The matched
        // entry's status becomes 1.
        val hadValue = getItems()?.firstOrNull {
            it != null && TextUtils.equals(
                uid,
                it.uid
            )
        }?.apply {
            this.status = 1
        } != null
        // A full redraw happens only when some entry matched.
        if (hadValue) notifyDataSetChanged()
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = ItemOnlineUserBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeedViewHolder(view)
    }


    /**
     * Exposes the binding so bindItem can cast the holder and reach the row's views directly.
     */
    class FeedViewHolder(val binding: ItemOnlineUserBinding) :
        BaseViewHolder(binding.root)
}
