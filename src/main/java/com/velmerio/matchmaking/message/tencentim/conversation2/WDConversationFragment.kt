/*
 * Shows the conversation list from WDConversationManager. The view registers a get listener and
 * starts a preload, and each delivered list is posted to the main thread, copied into the adapter
 * and shown as content or as the empty state. Pull-to-refresh and the tap refresh both call
 * refresh(), which reloads the list and the unread total. EventBus events redraw or re-sort the
 * rows without a reload. Registrations made in onViewCreated are undone in onDestroyView before
 * the binding and adapter are cleared.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ConversationFragment2BindingImpl
import com.velmerio.matchmaking.dispatch.model.ConversationChangeEvent
import com.velmerio.matchmaking.dispatch.model.ConversationSortEvent
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.velmerio.matchmaking.message.model.BaseConversationInfo
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ThreadUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会话列表：WDConversationManager 加载的单聊会话，下拉刷新重新加载。
 * In dialog mode (inside a room) a conversation opens as a half-screen chat.
 */
class WDConversationFragment : BaseFragment(), TapRefreshListener {

    private var binding: ConversationFragment2BindingImpl? = null
    private var adapter: WDConversationAdapter? = null

    private val getListener = object : ConversationGetListener {
        override fun onConversationsGet(infos: List<WDConversationInfo>) {
            // The list goes through the main thread because showConversations changes views and
            // adapter data.
            ThreadUtils.runOnMainThread { showConversations(infos) }
        }
    }

    private val adapterListener = object : WDConversationAdapterListener {
        override fun onConversationClick(info: WDConversationInfo) {
            // Clicks here only reload the unread total; group clicks do nothing.
            WDConversationUnreadManager.loadUnreadTotal()
        }

        override fun onGroupClick(info: ChatGroupInfoBean) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = ConversationFragment2BindingImpl(null, inflater.inflate(R.layout.conversation_fragment2, container, false))
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding ?: return
        val isDialogMode = arguments?.getBoolean(KEY_DIALOG_MODE) ?: false
        // The last argument tags the adapter with "dialog" or "message", depending on the mode
        // read from the arguments.
        val listAdapter = WDConversationAdapter(
            AdapterLoadingView.Listener { _, _, _, _ -> },
            requireActivity(),
            adapterListener,
            isDialogMode,
            false,
            true,
            true,
            if (isDialogMode) "dialog" else "message"
        )
        // The whole list arrives in one delivery, so the load-more footer and its progress are
        // hidden.
        listAdapter.hasMoreFoot = false
        listAdapter.setProgressVisible(false)
        adapter = listAdapter
        vb.recyclerView.layoutManager = LinearLayoutManager(context)
        vb.recyclerView.adapter = listAdapter
        vb.swipeLayout.setOnRefreshListener { refresh() }
        // The loading state stays until the first list reaches showConversations.
        vb.setState(STATE_LOADING)
        EventBusManager.getInstance().eventBus.register(this)
        // The listener is added before the preload starts, so a result delivered right away is not
        // missed.
        WDConversationManager.addGetListener(getListener)
        WDConversationManager.preloadConversation()
        WDConversationUnreadManager.loadUnreadTotal()
    }

    override fun onDestroyView() {
        WDConversationManager.removeGetListener(getListener)
        EventBusManager.getInstance().eventBus.unregister(this)
        // With these fields null, a list posted after the view is gone makes showConversations
        // return without touching anything.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    private fun showConversations(infos: List<WDConversationInfo>) {
        val vb = binding ?: return
        val listAdapter = adapter ?: return
        vb.swipeLayout.setRefreshing(false)
        // The adapter gets its own copy, so it does not share the caller's list.
        listAdapter.items = ArrayList<BaseConversationInfo>(infos)
        listAdapter.notifyDataSetChanged()
        // A delivery of 0 conversations shows the empty state; one or more shows content.
        vb.setState(if (infos.isEmpty()) STATE_EMPTY else STATE_CONTENT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationChangeEvent) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationSortEvent) {
        val listAdapter = adapter ?: return
        // Only WDConversationInfo rows survive the re-sort; any other BaseConversationInfo items
        // in the adapter are dropped.
        val infos = listAdapter.items.filterIsInstance<WDConversationInfo>()
        listAdapter.items = ArrayList<BaseConversationInfo>(infos.sortedWith(ConversationTimeComparator()))
        listAdapter.notifyDataSetChanged()
    }

    override fun refresh() {
        // The refreshing spinner is not cleared here; showConversations turns it off when the
        // reloaded list arrives.
        binding?.recyclerView?.scrollToPosition(0)
        WDConversationManager.preloadConversation()
        WDConversationUnreadManager.loadUnreadTotal()
    }

    companion object {
        private const val KEY_DIALOG_MODE = "dialog_mode"

        // ConversationFragment2Binding state: 1 content, 2 empty, 3 loading, 4 error
        private const val STATE_CONTENT = 1
        private const val STATE_EMPTY = 2
        private const val STATE_LOADING = 3

        @JvmStatic
        fun newInstance(isDialogMode: Boolean): WDConversationFragment {
            val fragment = WDConversationFragment()
            // The mode travels in the arguments so it survives the system recreating the fragment.
            fragment.arguments = Bundle().apply { putBoolean(KEY_DIALOG_MODE, isDialogMode) }
            return fragment
        }
    }
}
