/*
 * Shows the chat with the service account. onCreate gets a MessageViewModel and points its peerId
 * at the service uid before any load. onViewCreated wires the list and pull-to-refresh, observes
 * loading state and new-message events, starts the first load, and registers for incoming IM
 * messages. Those messages are passed straight to the view model. onDestroyView unregisters the
 * listener and drops the binding, so later callbacks find a null binding and do nothing.
 */
package com.velmerio.matchmaking.message2.ui

import com.velmerio.matchmaking.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.FragmentSystemMessage2Binding
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.im.ChatMessageListener
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message2.model.MessageViewModel
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Shows the chat with the service account, whose uid comes from MsgUtil.serviceUid.
 */
class SystemMessageFragment2 : BaseFragment(),  ChatMessageListener {

    companion object {
    }

    /**
     * This is nullable because onDestroyView clears it, and every use goes through ?. so that
     * delayed or late callbacks are harmless.
     */
    private var binding: FragmentSystemMessage2Binding? = null
    private lateinit var viewModel: MessageViewModel
    private val adapter = MessageAdapter()

    override fun onChatMessage(msg: V2TIMMessage) {
        viewModel.onMessageReceived(msg)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        viewModel.peerId = MsgUtil.serviceUid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSystemMessage2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with addChatListener in onViewCreated, so messages stop arriving once the
        // view is gone.
        IMManager.removeChatListener(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setUid(MsgUtil.serviceUid)
        binding?.recyclerView?.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(MessageItemDecoration())
            adapter = this@SystemMessageFragment2.adapter
        }
        binding?.swipeToLoadLayout?.apply {
            // A pull triggers another loadMessages; the loadingState observer then drives the
            // spinner.
            setOnRefreshListener {
                viewModel.loadMessages()
            }
        }
        viewModel.loadingState.observe(this) {
            binding?.swipeToLoadLayout?.setRefreshing(it)
        }
        viewModel.newMessageEvent.observe(this) {
            // Each event replaces the adapter's whole list with viewModel.messages.
            adapter.replaceMessages(viewModel.messages)
            // Once there is no more history, pull-to-refresh is turned off, and nothing here turns
            // it back on.
            if (!viewModel.hasMoreHistory) {
                binding?.swipeToLoadLayout?.setRefreshEnabled(false)
            }
            if (viewModel.hasMoreLocal && viewModel.messages.size > 0) {
                // The scroll is delayed 200 ms and only happens when hasMoreLocal is true and the
                // list is non-empty. For example, 20 messages scroll to position 19.
                ThreadUtils.postDelayed({
                    binding?.recyclerView?.scrollToPosition(viewModel.messages.size - 1)
                }, 200)
            }
        }
        viewModel.loadMessages()
        // Registration happens after the first load request and is undone in onDestroyView.
        IMManager.addChatListener(this)
    }
}
