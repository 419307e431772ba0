/*
 * Helpers that open one-to-one chats and mark them read. Each opener fills a ChatInfo2 with the
 * current user's operator bean, the target user, the target uid as id, a chat name and type 1. It
 * then either starts ChatActivity with that info under the chatInfo extra or shows it in a
 * ChatDialogFragment. Both dialog variants use the dialog_im_chat tag and remove any fragment
 * already under it before showing the new one.
 */
package com.velmerio.matchmaking.message.im

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.message.ui.ChatActivity
import com.velmerio.matchmaking.message.ui.half.ChatDialogFragment
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 聊天相关跳转
 */


    fun markMessagesRead(uid: String) {
        // Asks the IM SDK to mark the one-to-one conversation with uid as read; the outcome is
        // only logged and never reported back to the caller.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(uid, object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().report(
                    "ChatHelper",
                    "addMessage() markC2CMessageAsRead success"
                )
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().report(
                    "ChatHelper",
                    "addMessage() markC2CMessageAsRead failed, code = " + code + ", desc = " + desc + ", uid:" + uid
                )
            }
        })
    }






fun openChat(
    uid: String,
    nickname: String,
    userTarget: UserOperatorBean
) {
    val mySelf = UserManager.createSelfDetail().toOperatorBean()
    val info = ChatInfo2()
    info.userTarget=(userTarget)
    info.mySelf = mySelf
    info.setId(uid)
    info.setChatName(nickname)
    info.setType(1)
    val intent =
        Intent(AppEnv.getContext(), ChatActivity::class.java)
    intent.putExtra("chatInfo", info)
    // Starting an activity from a context that is not an Activity requires this flag, and the
    // context here comes from AppEnv rather than from the caller.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppEnv.getContext().startActivity(intent)
}



    fun showChatDialog(
        uid: String,
        nickname: String,
        userTarget: UserOperatorBean ,
        fm: FragmentManager) {
            val mySelf = UserManager.createSelfDetail().toOperatorBean()
            val info = ChatInfo2()
            info.userTarget=(userTarget)
            info.mySelf = mySelf
            info.setId(uid)
            info.setChatName(nickname)
            info.setType(1)
            val ft: FragmentTransaction = fm.beginTransaction()
            // Removing the old dialog in the same transaction keeps at most one chat dialog under
            // this tag.
            val prev = fm.findFragmentByTag("dialog_im_chat")
            if (prev != null) {
                ft.remove(prev)
            }
            ChatDialogFragment.newInstance(info,true)
                .show(ft, "dialog_im_chat")
    }
/**
 * Same as showChatDialog, but called on the FragmentManager and taking the uid and nickname from
 * userTarget.
 */
fun FragmentManager.showUserChatDialog(userTarget: UserOperatorBean ,
                                       fullScreen:Boolean?=false) {

    val mySelf = UserManager.createSelfDetail().toOperatorBean()
    val info = ChatInfo2()
    info.userTarget=(userTarget)
    info.mySelf = mySelf
    info.setId(userTarget.uid)
    info.setChatName(userTarget.nickname)
    info.setType(1)
    val ft: FragmentTransaction = this.beginTransaction()
    val prev = this.findFragmentByTag("dialog_im_chat")
    if (prev != null) {
        ft.remove(prev)
    }
    ChatDialogFragment.newInstance(info,true)
        .show(ft, "dialog_im_chat")
}
