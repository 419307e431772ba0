/*
 * Base of the invitation dialogs. onCreate reads the invitation from the dialog's own extra, then
 * lets the subclass set its layout in showInvite, which calls bind to fill in the host's views and
 * wire the buttons. Accepting checks and enters the inviting room, then starts the screen that
 * matches the room type. Declining answers the ticket through decline, which a subclass may
 * replace. The nested Shower gives each subclass's companion a show method that starts the right
 * dialog with the extra set.
 */
package com.velmerio.matchmaking.watch.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalrivex.imageloader.FrescoImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.baseui.BaseDialogActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.EnterLiveCallback
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.velmerio.matchmaking.watch.WatchIntents
import com.velmerio.matchmaking.watch.model.WatchLinkService

/**
 * A dialog with a host's invitation (given in its extras) to the viewer: it shows the host and the
 * invitation's text; accepting opens the inviting room through its ticket, declining answers the ticket.
 * It closes at once when it was given no invitation.
 */
abstract class InviteDialogActivity : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        if (bean == null) {
            finish()
            return
        }
        showInvite(bean)
    }

    /** Sets the dialog's layout and shows [bean] in it through [bind]. */
    protected abstract fun showInvite(bean: MsgLinkInviteBean)

    /**
     * Shows the inviting host's [name], [title] (when the layout has one) and [avatar] (loaded under [tag]) and
     * the invitation's [text]; [acceptView] accepts it, each of [refuseViews] declines it and closes the dialog.
     */
    protected fun bind(
        bean: MsgLinkInviteBean, name: TextView, title: TextView?, avatar: SimpleDraweeView, tag: String,
        text: TextView, acceptView: View, vararg refuseViews: View
    ) {
        // With no host info, the name, title and avatar keep their layout content; the text and
        // buttons are still set.
        val author = bean.author_info
        if (author != null) {
            name.text = author.nickname
            title?.text = UserManager.matchmakerTitle(author.isMale()) + "邀请你上麦"
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                avatar, author.avatar, UserManager.getGenderIconResFor(author.isMale()), tag
            )
        }
        text.text = bean.text
        // Accept does not finish here; the dialog stays open until the room check ends.
        acceptView.setOnClickListener { accept(bean) }
        refuseViews.forEach {
            it.setOnClickListener {
                decline(bean)
                // Declining always closes the dialog, after the ticket answer is sent.
                finish()
            }
        }
    }

    /** Enters the inviting room through its ticket; the dialog closes once the room opens or fails. */
    private fun accept(bean: MsgLinkInviteBean) {
        EnterLiveHelper(this).checkAndEnterInviteLiveWithCallback(bean.live_id, bean.live_type,
            object : EnterLiveCallback {
                override fun onResult(success: Boolean) {
                    // On success the room screen starts by type through WatchIntents.startInvite;
                    // on failure the dialog just closes.
                    if (success) WatchIntents.startInvite(this@InviteDialogActivity, bean)
                    finish()
                }
            }
        )
    }

    /**
     * Default decline. The multi-person dialog replaces it, and the exclusive dialog also calls it
     * on back.
     */
    protected open fun decline(bean: MsgLinkInviteBean) {
        WatchLinkService().rejectLink(bean.live_id, bean.ticket_id, false)
    }

    /** The show method of an invitation dialog, for its companion object. */
    open class Shower(private val screen: Class<out InviteDialogActivity>) {

        /** Opens the invitation over [activity]; true when it was shown. */
        fun show(activity: Activity, bean: MsgLinkInviteBean): Boolean {
            val intent = Intent(activity, screen)
            intent.putExtra(EXTRA_INVITE, bean)
            activity.startActivity(intent)
            return true
        }
    }

    companion object {
        /**
         * The dialog's own key, distinct from the WatchIntents.EXTRA_INVITE that the room screens
         * read; Shower writes this one.
         */
        const val EXTRA_INVITE = "invite"
    }
}
