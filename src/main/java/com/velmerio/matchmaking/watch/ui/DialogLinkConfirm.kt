/*
 * Mic invitation dialog for blind-date rooms. setData fills the texts and stores the invitation's
 * type, source and host for reporting. show starts a 30-second timeout and reports the showing,
 * and the handler closes the dialog when the timeout fires. Confirm is reported as agreement,
 * while back, an outside tap or the timeout is reported as a close. The cancel button only tells
 * the listener.
 */
package com.velmerio.matchmaking.watch.ui

import android.app.Dialog
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.DialogLinkConfirmBinding
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.reportAgreeInvite
import com.velmerio.matchmaking.watch.reportCloseInvite
import com.velmerio.matchmaking.watch.reportLivingroomInvite
import com.dalrivex.base.WeakHandler
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * A host's invitation to the mic of a blind-date room, asking the viewer to accept or decline.
 * It shows what going on the mic costs (a free card, or the price in roses) and closes itself
 * after 30 seconds.
 */
class DialogLinkConfirm(context: Context, private var listener: ConfirmDialogListener?) :
    Dialog(context, R.style.FullScreenDialogStyle), WeakHandler.IHandler {

    private val binding = DialogLinkConfirmBinding.inflate(LayoutInflater.from(context))
    private val handler = WeakHandler(this)
    /**
     * All report fields stay null until setData; with no live type set, no report is ever sent.
     */
    private var liveType: Int? = null
    private var source: Int? = null
    private var authorUid: String? = null
    private var recFrom: String? = null
    /** Set by either button, so only a close by back, outside tap or timeout is reported. */
    private var answered = false

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.cancelButton.setOnClickListener {
            // answered is set before dismiss so the dismiss listener sees it and sends no close
            // report.
            answered = true
            listener?.onCancelClicked()
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            answered = true
            listener?.onSureClicked()
            dismiss()
            // The agreement report goes out after dismiss, using the fields setData stored.
            liveType?.let { reportAgreeInvite(it, source, authorUid, recFrom) }
        }
        setOnDismissListener {
            if (!answered) {
                liveType?.let { reportCloseInvite(it, source, authorUid) }
            }
        }
    }

    /** Call before show(): the invitation, the viewer's free cards and where the viewer came from. */
    fun setData(inviteBean: MsgLinkInviteBean, freeCards: Int, recFrom: String?) {
        liveType = inviteBean.live_type
        source = inviteBean.source
        authorUid = inviteBean.author_info?.uid
        this.recFrom = recFrom
        val author = inviteBean.author_info
        if (author != null) {
            val male = author.isMale()
            // The title is the gender-based matchmaker title followed by the host's nickname. A
            // missing host leaves the title, badge and avatar as the layout has them.
            binding.titleText.text = UserManager.matchmakerTitle(male) + author.nickname + "邀请你上麦相亲"
            binding.iconImage.setImageResource(UserManager.levelBadgeResByGender(author.anchor_lv, male))
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding.avatar, author.avatar, UserManager.getGenderIconResFor(male), "link_confirm"
            )
        }
        // Runs after the host title is set, so a protector invitation with text replaces it with
        // the server text; empty text keeps the host title.
        if (inviteBean.is_invite_protector == true && !TextUtils.isEmpty(inviteBean.text)) {
            binding.titleText.text = inviteBean.text
        }
        // A positive free-card count shows cards, so 2 gives 上麦卡x2; zero or less shows the
        // configured rose price.
        binding.messageText.text = if (freeCards > 0) {
            "上麦卡x$freeCards"
        } else {
            "玫瑰x${GlobalConfigService.normalLinkPrice}"
        }
    }

    override fun show() {
        super.show()
        // Reset on every show, so a dialog shown again after an answer still reports a later
        // close.
        answered = false
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30 * 1000L)
        liveType?.let { reportLivingroomInvite(it, source, authorUid) }
    }

    override fun dismiss() {
        super.dismiss()
        // Removing the pending timeout on every dismiss stops a stale timeout from closing a later
        // showing early.
        handler.removeMessages(MSG_TIMEOUT)
    }

    override fun handleMessage(msg: Message?) {
        // isShowing skips a timeout that arrives after the dialog has already closed.
        if (msg?.what == MSG_TIMEOUT && isShowing) {
            dismiss()
        }
    }

    companion object {
        private const val MSG_TIMEOUT = 1002
    }
}
