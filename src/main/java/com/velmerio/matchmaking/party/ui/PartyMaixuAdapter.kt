/*
 * Shows a list of ChatVipBean entries, passing each row the current user's uid, the viewer's role
 * and a shared click listener. setUsers replaces the whole list and rebinds every row. Payload
 * updates run a full bind first and then a partial update.
 */
package com.velmerio.matchmaking.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutMaixuPartyItemBinding
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.dalrivex.utils.UserUtils

class PartyMaixuAdapter : RecyclerView.Adapter<PartyMaixuViewHolder>() {
    private val users = ArrayList<ChatVipBean>()
    private var clickListener: PartyMaixuClickListener? = null
    private var role: Int = ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    /**
     * Read once when the adapter is created, so a later change of the signed-in user is not seen.
     */
    private val myUid = UserUtils.getUid()
    fun setUsers(items: List<ChatVipBean>) {
        users.clear()
        users.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: PartyMaixuViewHolder, position: Int) {
        // The listener is passed on every bind, so rows bound before setClickListener pick it up
        // only when they are bound again.
        holder.setListener(clickListener)
        val bean = users[position]
        holder.bind(position, bean, myUid, role)
    }

    override fun onBindViewHolder(
        holder: PartyMaixuViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation performs the full bind, so updatePartial always runs after a
        // complete rebind.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.size > 0) {
            holder.updatePartial()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartyMaixuViewHolder {
        val binding = LayoutMaixuPartyItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PartyMaixuViewHolder(binding)
    }

    fun setClickListener(listener: PartyMaixuClickListener) {
        this.clickListener = listener
    }

    fun setRole(role: Int?) {
        // A null role falls back to the normal role. No rows are refreshed here, so the new role
        // shows only on the next bind.
        this.role = role?:ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    }

    companion object
}
