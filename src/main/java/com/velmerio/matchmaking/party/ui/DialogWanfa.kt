/*
 * Bottom dialog listing party activity items, each shown with an icon and a name. The dialog is
 * its own DialogWanfaListener: the adapter reports a tapped item back, and onItemClick opens that
 * item's uri through JumpUtils with the current user, live, author and role, then dismisses.
 * Callers fill the list with setItems after constructing the dialog.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.DialogWanfaBinding
import com.velmerio.matchmaking.databinding.LayoutWanfaItemBinding
import com.velmerio.matchmaking.party.model.PartyActivityItemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.dialog.BaseBottomDialog
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils

class DialogWanfa(
    context: Activity,
    private val liveId: String,
    private val authorId: String,
    private val role: String? = null,
) : BaseBottomDialog(context), DialogWanfaListener {
    private val adapter = DialogWanfaAdapter(this@DialogWanfa)
    /**
     * Property initializers run in declaration order before init, so adapter and binding already
     * exist when init attaches them.
     */
    private val binding = DialogWanfaBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.list.setAdapter(adapter)
    }

    override fun onItemClick(item: PartyActivityItemBean) {
        // An item without a uri only closes the dialog.
        item.uri?.let {
            JumpUtils.from(it)
                .setUserId(UserUtils.getUid())
                .setLiveId(liveId)
                .setAuthorId(authorId)
                .setRole(role)
                .setNewTask(false)
                .jump(AppEnv.getContext())
        }
        dismiss()
    }

    fun setItems(items: List<PartyActivityItemBean>) {
        adapter.setData(items)
    }

    class DialogWanfaAdapter(private val listener: DialogWanfaListener) : RecyclerView.Adapter<DialogWanfaViewHolder>() {
        /**
         * Computed once per adapter: each cell is a fifth of the screen width, e.g. 1080 px gives
         * 216 px, so five cells span the screen.
         */
        private val itemWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) / 5
        private val items = ArrayList<PartyActivityItemBean>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: DialogWanfaViewHolder, position: Int) {
            val data = items[position]
            holder.bind(data)
            // A new listener is set on each bind so the click reports the item now at this
            // position.
            holder.binding.root.setOnClickListener(object : NoDoubleClickListener() {
                override fun onSingleClick(v: View?) {
                    listener.onItemClick(data)
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogWanfaViewHolder {
            return DialogWanfaViewHolder(LayoutWanfaItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )).also {
                it.binding.root.layoutParams.width = itemWidth
            }
        }

        fun setData(wanfaData: List<PartyActivityItemBean>) {
            // Copies the given items into the adapter's own list in place of the old ones, then
            // redraws every row.
            items.clear()
            wanfaData.let { items.addAll(it) }
            notifyDataSetChanged()
        }

    }

    class DialogWanfaViewHolder(val binding: LayoutWanfaItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PartyActivityItemBean) {
            FrescoImageLoader.getInstance().loadUrl(binding.image, item.icon, "")
            binding.title.text = item.name
        }
    }
}
