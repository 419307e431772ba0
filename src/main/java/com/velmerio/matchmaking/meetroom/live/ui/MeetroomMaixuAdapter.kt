/*
 * A RecyclerView adapter for the seat list that owns its own copy of the users. replaceUsers swaps
 * the whole list and redraws every row. Each bind hands the user to the view holder and adds a
 * click handler that reports that user.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.UserItemBean

class MeetroomMaixuAdapter : RecyclerView.Adapter<MeetroomMaixuViewHolder>() {

    private val users = mutableListOf<UserItemBean>()

    private var clickListener: MeetroomMaixuClickListener? = null
    /**
     * addAll copies the elements into the adapter's list, so later changes to the caller's list
     * have no effect until the next call.
     */
    fun replaceUsers(items: List<UserItemBean>) {
        users.clear()
        users.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: MeetroomMaixuViewHolder, position: Int) {
        val item = users[position]
        holder.bindUser(position, item)
        // The listener field is read when the row is tapped, so setClickListener can be called
        // before or after binding.
        holder.itemView.setOnClickListener { clickListener?.onUserClick(users[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetroomMaixuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MeetroomMaixuViewHolder(inflater.inflate(R.layout.item_meetroom_maixu_user, parent, false))
    }

    fun setClickListener(listener: MeetroomMaixuClickListener) {
        clickListener = listener
    }
}
