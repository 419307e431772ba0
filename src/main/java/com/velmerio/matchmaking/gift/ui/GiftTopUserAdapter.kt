/*
 * Shows top users as a list of rows, highlighting the row at selectedPosition and passing taps to
 * the listener. setUsers replaces the data and the selection together, setSelectedPosition moves
 * only the highlight, and every change rebinds all rows.
 */
package com.velmerio.matchmaking.gift.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R

class GiftTopUserAdapter(
        private var listener: GiftTopUserSelectListener
) : RecyclerView.Adapter<GiftTopUserViewHolder>() {

    private val users = arrayListOf<GiftTopUserBean>()
    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another index.
     */
    private var selectedPosition: Int = 0

    fun setUsers(sPos: Int, topUsers: List<GiftTopUserBean>) {
        users.clear()
        users.addAll(topUsers)
        selectedPosition = sPos
        notifyDataSetChanged()
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        notifyDataSetChanged()
    }

    fun clearUsers() {
        users.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftTopUserViewHolder {
        return GiftTopUserViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gift_top_user, parent, false))
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: GiftTopUserViewHolder, position: Int) {
        holder.bind(position == selectedPosition, users[position])
        // A tap only reports the position and entry; the highlight stays put until
        // setSelectedPosition or setUsers changes it.
        holder.itemView.setOnClickListener {
            listener.onUserSelected(position, users[position])
        }
    }
}
