/*
 * Fans out custom IM messages to registered WedChatListeners. On first access the object registers
 * its own listener with IMManager, which replaces any custom listener set there before. Each
 * non-null message then goes to every registered listener in turn.
 */
package com.velmerio.matchmaking.message

import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.tencentim.IIMCustomMsgListener
import java.util.concurrent.CopyOnWriteArrayList

object WedChatManager {


    private val listeners = CopyOnWriteArrayList<WedChatListener>()

    private val imListener = IIMCustomMsgListener {
        it?.let { it1 -> dispatch(it1) }
    }

    init {
        IMManager.setCustomMsgListener(imListener)
    }

    private fun dispatch(bean: BaseCustomMsgBean?) {
        bean?.let {
            listeners.forEach { listener ->
                listener?.onCustomMessage(bean)
            }
        }
    }

    /**
     * Adding the same listener twice has no effect, so each listener is called once per message.
     */
    fun addListener(webChatListener: WedChatListener) {
        if (listeners.contains(webChatListener).not()) {
            listeners.add(webChatListener)
        }
    }

    fun removeListener(webChatListener: WedChatListener) {
        if (listeners.contains(webChatListener)) {
            listeners.remove(webChatListener)
        }
    }

}
