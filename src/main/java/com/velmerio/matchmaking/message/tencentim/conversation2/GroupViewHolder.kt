/*
 * A list row that hosts a nested RecyclerView of chat groups, backed by its own GroupAdapter,
 * which receives the click listener. Each bind swaps the adapter's whole group list and redraws
 * it. An item decoration adds a left inset before the first group only.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutConversationGroupItemBinding
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.DisplayUtils

class GroupViewHolder(private val binding: LayoutConversationGroupItemBinding, private val groupListener: IMGroupListener) : BaseViewHolder(binding.root) {

    private val adapter = GroupAdapter(groupListener)

    /**
     * These run once per holder, so rebinding the row never stacks extra decorations.
     */
    init {
        binding.recyclerView.addItemDecoration(GroupItemDecoration(DisplayUtils.dp2px(2f)))
        binding.recyclerView.adapter = adapter
    }

    /**
     * The list is replaced rather than merged, so groups from a row bound earlier do not linger.
     */
    fun bind(relatedFeeds: List<ChatGroupInfoBean>) {
        adapter.groups.clear()
        adapter.groups.addAll(relatedFeeds)
        adapter.notifyDataSetChanged()
    }

    inner class GroupItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Only adapter position 0 gets a left inset of space pixels, 2 dp converted here.
            // Every other position, including NO_POSITION, gets none.
            if (itemPosition == 0) {
                outRect.set(space, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
