package com.velmerio.matchmaking.message.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.message.model.ChatActivityViewModel
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.dalrivex.baseui.base.BaseActivity

/**
 * 单聊页：承载 ChatFragment，会话由 intent 的 "chatInfo"（ChatInfo2）给出。
 */
class ChatActivity : BaseActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = containerId
        setContentView(container)
        // The title bar's left icon (ChatFragment.onMoreClick) reports the chat read: the screen closes.
        ViewModelProviders.of(this).get(ChatActivityViewModel::class.java).messageRead.observe(this) { finish() }
        if (savedInstanceState == null) {
            val fragment = ChatFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("chatInfo", intent.getParcelableExtra<ChatInfo2>("chatInfo"))
                putBoolean("key_is_dialog", false)
            }
            supportFragmentManager.beginTransaction()
                .replace(container.id, fragment)
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "chat_container_id"
    }
}
