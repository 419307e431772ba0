/*
 * Shows a list of users in a horizontal RecyclerView, inflating item_maixu_user rows and handing
 * each row and its position to ProomMaixuViewHolder. The adapter keeps its own copy of the list.
 * setUsers replaces that copy completely and redraws every row. A row click passes the user at
 * that position to the ProomMaixuClickListener. The companion holds four rounded backgrounds, one
 * for each of positions 0, 1 and 2 and one for all later positions, which the view holder chooses
 * by position.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.utils.DisplayUtils

class ProomMaixuAdapter : RecyclerView.Adapter<ProomMaixuViewHolder>() {

    private val users = ArrayList<UserItemBean>()
    private var clickListener: ProomMaixuClickListener? = null

    companion object {

        /**
         * Order matters: indices 0 to 2 go to the first three positions and index 3 to every later
         * one.
         */
        private val infoColorList = arrayListOf<Int>(
            Color.parseColor("#E6EFB02F"),
            Color.parseColor("#E678B6FF"),
            Color.parseColor("#E6CA7B53"),
            Color.parseColor("#99000000")
        )

        /**
         * These drawables are built once, when the companion first initializes. The same instances
         * are returned to every row that asks, so a rank's background is one object shared across
         * views.
         */
        private val rankOneBackground = RoundedColorDrawable(DisplayUtils.dp2px(6f).toFloat(), infoColorList[0])
        private val rankTwoBackground = RoundedColorDrawable(DisplayUtils.dp2px(6f).toFloat(), infoColorList[1])
        private val rankThreeBackground = RoundedColorDrawable(DisplayUtils.dp2px(6f).toFloat(), infoColorList[2])
        private val rankOtherBackground = RoundedColorDrawable(DisplayUtils.dp2px(6f).toFloat(), infoColorList[3])

        public fun getRankOneBackground(): RoundedColorDrawable = rankOneBackground
        public fun getRankTwoBackground(): RoundedColorDrawable = rankTwoBackground
        public fun getRankThreeBackground(): RoundedColorDrawable = rankThreeBackground
        public fun getRankOtherBackground(): RoundedColorDrawable = rankOtherBackground
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProomMaixuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_maixu_user, parent, false)
        return ProomMaixuViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProomMaixuViewHolder, position: Int) {
        // The position given to the holder decides the badge colour and background, so a row's
        // look depends on where it sits in the list.
        holder.bindUser(position, users.get(position))
        holder.itemView.setOnClickListener {
            // The lambda keeps the position from bind time. This stays correct because setUsers
            // redraws everything through notifyDataSetChanged, which makes every row rebind.
            dispatchItemClick(position, it)
        }
    }

    private fun dispatchItemClick(position: Int, view: View) {
        // Without a listener the click is dropped. The view argument is not used.
        clickListener?.onUserClick(users.get(position))
    }

    override fun getItemCount(): Int = users.size

    fun setClickListener(listener: ProomMaixuClickListener) {
        this.clickListener = listener
    }

    /**
     * The items are copied into the adapter's own list, so later structural changes to the
     * caller's list have no effect here. An empty list leaves zero rows.
     */
    fun setUsers(items: List<UserItemBean>) {
        users.clear()
        users.addAll(items)
        notifyDataSetChanged()
    }
}
