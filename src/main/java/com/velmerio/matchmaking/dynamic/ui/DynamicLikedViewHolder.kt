/*
 * Builds and fills the horizontal row of users who recently liked a post. init gives the holder's
 * RecyclerView a horizontal layout, a left-spacing decoration and an inner adapter that belongs to
 * this holder. setRecentlyLiked replaces that adapter's whole list, and each item loads the user's
 * avatar through Fresco with a placeholder picked by gender. create inflates the binding for a
 * parent view group.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutDynamicLikedBinding
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

class DynamicLikedViewHolder(private val binding:LayoutDynamicLikedBinding) : BaseViewHolder(binding.root) {
    /**
     * One adapter per holder, so each recycled row keeps its own user list until setRecentlyLiked
     * is called again.
     */
    private val adapter:DynamicLikedAdapter = DynamicLikedAdapter()
    init {
        val recyclerView = binding.recyclerView
        // Adds a left gap before every avatar.
        recyclerView.addItemDecoration(LikedUserDecoration())
        // Horizontal, not reversed: the first user is at the start of the row.
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Replaces the shown users entirely; an empty list clears the row.
     */
    fun setRecentlyLiked(recentlyLiked:List<UserInfoBean>){
        adapter.setUsers(recentlyLiked)
    }

    inner class DynamicLikedAdapter : RecyclerView.Adapter<DynamicLikedItemViewHolder>() {
        /**
         * Holds its own copy, so later edits to the caller's list are not shown until setUsers
         * runs again.
         */
        private val users = ArrayList<UserInfoBean>()

        override fun getItemCount(): Int {
           return users.size
        }

        override fun onBindViewHolder(holder: DynamicLikedItemViewHolder, position: Int) {
            holder.bindUser(users[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicLikedItemViewHolder {
            return DynamicLikedItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_like,parent,false))
        }

        fun setUsers(userList: List<UserInfoBean>) {
            users.clear()
            users.addAll(userList)
            // Rebinds every item, since the whole list has been swapped.
            notifyDataSetChanged()
        }
    }

    inner class DynamicLikedItemViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views must exist in item_dynamic_like, or construction fails on the non-null
         * assertion.
         */
        private val avatarView:SimpleDraweeView = itemView.findViewById(R.id.avatar_view)!!
        private val badgeView:SimpleDraweeView = itemView.findViewById(R.id.badge_good_man)!!
        fun bindUser(userItem:UserInfoBean) {
            // Male users get the male placeholder; every other user gets the female one.
            val placeHolder = if (userItem.isMale()) R.drawable.placeholder_male_22 else R.drawable.placeholder_female_22
            // The avatar URL goes through normalizeUrl before Fresco loads it.
            FrescoImageLoader.getInstance().loadFromUrlOrResource(
                avatarView,
                R.drawable.placeholder_avatar,
                placeHolder,
                R.drawable.placeholder_avatar,
                normalizeUrl(userItem.avatar),
                ""
            )
        }

    }

    inner class LikedUserDecoration : RecyclerView.ItemDecoration() {
        /**
         * 9 dp converted to pixels once per decoration instance.
         */
        private val offset = DisplayUtils.dp2px(9f)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the left side is offset, so the first item is inset as well; three users give
            // three 9 dp gaps and no trailing gap.
            outRect.set(offset, 0, 0, 0)
        }
    }

    companion object {
        fun create(parent: ViewGroup): DynamicLikedViewHolder {
            // attachToParent is false because the RecyclerView adds the row itself.
            val binding = LayoutDynamicLikedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DynamicLikedViewHolder(binding)
        }
    }
}
