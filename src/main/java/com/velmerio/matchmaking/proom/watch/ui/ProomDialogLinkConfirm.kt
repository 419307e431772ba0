/*
 * Full-screen dialog for a link invitation, with accept and decline buttons and a 30-second
 * auto-close. bindInvite stores the invite's type, source and author and fills the views; it must
 * run before show, because the shown, agree and close reports are all skipped while liveType is
 * null. show resets confirmed and schedules message 1002. Either button sets confirmed, so only a
 * close without a button tap (timeout, back or outside touch) reaches reportCloseInvite.
 */
package com.velmerio.matchmaking.proom.watch.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.ProomDialogLinkConfirmBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.reportAgreeInvite
import com.velmerio.matchmaking.watch.reportCloseInvite
import com.velmerio.matchmaking.watch.reportLivingroomInvite
import com.dalrivex.base.WeakHandler
import com.dalrivex.imageloader.FrescoImageLoader

class ProomDialogLinkConfirm(context: Context, private var listener: ConfirmDialogListener?) : Dialog(context, R.style.FullScreenDialogStyle), WeakHandler.IHandler {
    private val binding: ProomDialogLinkConfirmBinding =
        ProomDialogLinkConfirmBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds this dialog weakly and routes the timeout message to handleMessage.
     */
    private val handler: WeakHandler = WeakHandler(this)
    private var liveType: Int? = null
    private var source: Int? = null
    private var authorUid: String? = null
    private var recFrom: String? = null
    /**
     * True once a button is tapped during the current showing; it is reset in show and read by the
     * dismiss listener.
     */
    private var confirmed = false

    init {
        setContentView(binding.getRoot())
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.subtitleText.setOnClickListener({ v: View? ->
            confirmed = true
            listener?.onCancelClicked()
            dismiss()
        })
        binding.confirmText.setOnClickListener({ v: View? ->
            confirmed = true
            listener?.onSureClicked()
            dismiss()
            // liveType is a mutable property, so it is read with !! after the null check instead
            // of being smart-cast.
            if (liveType != null) {
                reportAgreeInvite(liveType!!, source, authorUid, recFrom)
            }
        })

        this.setOnDismissListener(({ dialog: DialogInterface? ->
            if (!confirmed) {
                if (liveType != null) {
                    reportCloseInvite(liveType!!, source, authorUid)
                }
            }
        }))
    }

    override fun dismiss() {
        super.dismiss()
        // Drops a pending timeout so an old timer cannot close a later showing early.
        handler.removeMessages(1002)
    }

    fun bindInvite(inviteBean: MsgLinkInviteBean, free: Int, recFrom: String?) {
        this.liveType = inviteBean.live_type
        this.source = inviteBean.source
        this.authorUid = inviteBean.author_info?.uid
        this.recFrom = recFrom
        // If author_info is null, the fields above are still stored but no view changes.
        val authorInfo = inviteBean.author_info
        if (authorInfo != null) {
            val male = authorInfo.isMale()
            // The prefix depends on the author's gender: a male author named A inviting to
            // LIVE_TYPE_MEET yields 月老A邀请你参与游戏. Live types not matched below leave the title
            // untouched.
            val weight = if (male) "月老" else "红娘"
            if (inviteBean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                binding.titleText.text = weight + authorInfo.nickname + "邀请你上麦参赛"
            } else if ((inviteBean.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value) ||
                (inviteBean.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value)) {
                binding.titleText.text = weight + authorInfo.nickname + "邀请你上麦聊天玩游戏啦~"
            } else if (inviteBean.live_type == LiveTypeBean.LIVE_TYPE_MEET.value) {
                binding.titleText.text = weight + authorInfo.nickname + "邀请你参与游戏"
            }
            // 是否是守护邀请
            val isSuperInvite: Boolean = inviteBean.is_invite_protector ?: false
            if (isSuperInvite && !TextUtils.isEmpty(inviteBean.text)) {
                // 重置了文字
                binding.titleText.text = inviteBean.text
            }
            binding.icon.setImageResource(
                UserManager.levelBadgeResByGender(authorInfo.anchor_lv, male)
            )
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.image, authorInfo.avatar,
                UserManager.getGenderIconResFor(male), "link_confirm"
            )
        }
    }

    override fun handleMessage(msg: Message?) {
        // The isShowing check stops a timeout that arrives after the dialog has closed from
        // dismissing it again.
        if (msg != null && msg.what == 1002 && isShowing) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        confirmed = false
        // 30 * 1000L is 30000 ms. confirmed is reset after super.show, so each showing starts
        // unanswered.
        handler.sendEmptyMessageDelayed(1002, 30 * 1000L)
        if (liveType != null) {
            reportLivingroomInvite(liveType!!, source, authorUid)
        }
    }

    companion object
}
