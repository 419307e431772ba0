/*
 * Shows the seated entries of a ChatVipListBean in a horizontal RecyclerView through
 * PartyMaixuAdapter. It also shows a count title, and a tap target that appears only while nobody
 * is seated. bindData clears and refills the seated list on every call. updateSpeaking uses
 * indexes in that same list as adapter positions, so it depends on the adapter showing the seated
 * users in the same order. setListener must be called for the empty seat and the row taps to
 * report anything.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutPartyMaixuBinding
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.velmerio.matchmaking.party.model.ChatVipListBean

/**
 * The party's mic seats: the seated members in a row, the member count, and an empty seat to tap
 * while nobody is seated.
 */
class PartyMaixuView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The cast means this view can only be inflated with an Activity context.
     */
    private val binding = LayoutPartyMaixuBinding.inflate(LayoutInflater.from(context as Activity), this)

    private val adapter = PartyMaixuAdapter()
    private val seated = ArrayList<ChatVipBean>()
    private var listener: PartyMaixuClickListener? = null

    init {
        orientation = VERTICAL
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.list.adapter = adapter
        // Until setListener runs, the tap reaches a null listener and does nothing.
        binding.container.setOnClickListener { listener?.onEmptySeatClick() }
    }

    fun setListener(listener: PartyMaixuClickListener) {
        this.listener = listener
        // The same listener serves the empty seat and the adapter's rows.
        adapter.setClickListener(listener)
    }

    fun setRole(role: Int?) {
        adapter.setRole(role)
        // Every row is rebound after the role changes.
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the seated members of the list; the count is the party's member total.
     */
    fun bindData(bean: ChatVipListBean) {
        val list = bean.list ?: emptyList()
        seated.clear()
        // Only entries with is_seat true count; false and null are both left out.
        seated.addAll(list.filter { it.is_seat == true })
        adapter.setUsers(seated)
        // A null total falls back to the full list size, not the seated count. For example, 3
        // entries with 1 seated and a null total shows 3.
        binding.titleText.text = "${bean.total ?: list.size}人"
        binding.container.visibility = if (seated.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Returns the internal list itself, which the next bindData clears and refills.
     */
    fun getSeatedUsers(): List<ChatVipBean> = seated

    /**
     * Plays the voice ripple on the seats of the users speaking now.
     */
    fun updateSpeaking(uids: List<String>) {
        seated.forEachIndexed { index, bean ->
            if (uids.contains(bean.uid)) {
                // Sends a payload notify per matching seat. For example, seated [a, b, c] with
                // uids [c] notifies position 2 only.
                adapter.notifyItemChanged(index, PAYLOAD_SPEAKING)
            }
        }
    }

    companion object {
        private const val PAYLOAD_SPEAKING = "speaking"
    }
}
