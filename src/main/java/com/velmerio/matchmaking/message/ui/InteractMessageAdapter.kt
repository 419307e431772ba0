/*
 * Shows interaction notices received through the IM SDK, each row wrapping a MsgIMInteractBean
 * with the acting user, a text and an optional feed image. Binding fills the row according to the
 * bean's numeric type and wires taps to the user profile, the feed detail, a comment input dialog
 * and a long-press delete dialog. Every removal path first deletes the V2TIMMessage objects
 * through the SDK and drops the rows from items only in the success callback, so an SDK error
 * leaves the list as it was. New messages enter at the top through prependMessage.
 */
package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.comment.model.CommentService
import com.velmerio.matchmaking.databinding.ItemImInteractMessageBinding
import com.velmerio.matchmaking.dynamic.DynamicDetailActivity
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.message.model.MessageInfo2
import com.velmerio.matchmaking.message.msgbean.MsgIMBean
import com.velmerio.matchmaking.message.msgbean.MsgIMInteractBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DateTimeUtil
import com.dalrivex.utils.StringUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Date

class InteractMessageAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<MessageInfo2>(loadingClickListener, context) {
    /**
     * One comment service is shared by all rows and is used only when a comment is sent from the
     * input dialog.
     */
    private val commentService = CommentService()
    /**
     * Holds the most recently created comment dialog; showCommentInput calls clearListener on it
     * before replacing it.
     */
    private var inputDialog: InputDialogFragment? = null

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemImInteractMessageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InteractViewHolder(binding)
    }

    /**
     * Builds a new list with msg first and the old items after it, so [a, b] becomes [msg, a, b];
     * every position shifts by one, which is why the whole list is refreshed.
     */
    fun prependMessage(msg: MessageInfo2) {
        val list = ArrayList<MessageInfo2>()
        list.add(msg)
        list.addAll(items)
        items = list
        notifyDataSetChanged()
    }

    /**
     * Removes rows whose interaction bean has one of the given unique_id values, skipping type 255
     * beans so the type 255 notice that carried the id (see the fragment) stays listed. Matching
     * runs over a snapshot copy of items, and a bean with a null unique_id never matches.
     */
    fun deleteByUniqueIds(ids: List<String>) {
        val timMessages = ArrayList<V2TIMMessage>()
        val messages = ArrayList<MessageInfo2>()
        val copy = ArrayList<MessageInfo2>(items)
        for (m in copy) {
            val b = m.imBean
            if (b is MsgIMInteractBean && b.type != 255) {
                val uid = b.unique_id
                if (uid != null && ids.contains(uid)) {
                    timMessages.add(m.timMessage)
                    messages.add(m)
                }
            }
        }
        // The SDK is called only when something matched; an empty id list or no match does
        // nothing.
        if (timMessages.size > 0) {
            V2TIMManager.getMessageManager().deleteMessages(timMessages, object : V2TIMCallback {
                override fun onSuccess() {
                    // Rows leave the list only after the SDK confirms the deletion; onError keeps
                    // them.
                    items = items.minus(messages)
                    notifyDataSetChanged()
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
        }
    }

    /**
     * Same flow as deleteByUniqueIds, but it matches on feed_id and skips type 256 beans, which
     * are the beans the fragment takes these feed ids from.
     */
    fun deleteByFeedIds(ids: List<String>) {
        val timMessages = ArrayList<V2TIMMessage>()
        val messages = ArrayList<MessageInfo2>()
        val copy = ArrayList<MessageInfo2>(items)
        for (m in copy) {
            val b = m.imBean
            if (b is MsgIMInteractBean && b.type != 256) {
                val uid = b.feed_id
                if (uid != null && ids.contains(uid)) {
                    timMessages.add(m.timMessage)
                    messages.add(m)
                }
            }
        }
        if (timMessages.size > 0) {
            V2TIMManager.getMessageManager().deleteMessages(timMessages, object : V2TIMCallback {
                override fun onSuccess() {
                    items = items.minus(messages)
                    notifyDataSetChanged()
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
        }
    }

    /**
     * The bean's numeric type is used as the view type, but createDataViewHolder ignores it and
     * inflates the same layout for every type.
     */
    override fun getDataViewType(position: Int): Int {
        return items[position].imBean.type
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val msgInfo = items[position]
        val imBean = msgInfo.imBean
        // Only interaction beans shown in an InteractViewHolder are bound.
        if (imBean is MsgIMInteractBean && holder is InteractViewHolder) {
            val user = imBean.operate_by
            if (user != null) {
                // The online flag is true only when online_status is non-null and equals the
                // ordinal of ONLINE_STATUS_ONLINE; the avatar URL goes through normalizeUrl first.
                holder.binding.avatarView.setAvatarBean(
                    UserAvatarBean(
                        normalizeUrl(user.avatar),
                        user.isMale(),
                        false, 0,
                        (user.online_status != null && user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal),
                        user.a_frame
                    ))
                holder.binding.nameText.setText(user.nickname)
                // Appends the age suffix to the number, so an age of 25 shows as "25岁".
                holder.binding.countText.setText("${user.age}岁")
            }
            // Types 253 and 254 show the bean text with emoji support, the time followed by a
            // separator, and make timeText visible; type 251 shows a fixed liked-post text and
            // hides timeText; other types leave these three views unchanged.
            when (imBean.type) {
                253, 254 -> {
                    holder.binding.contentText.setEmojiText(imBean.text)
                    // The timestamp is multiplied by 1000 because Date takes milliseconds, so
                    // 1600000000 becomes 1600000000000.
                    holder.binding.statusText.text = DateTimeUtil.formatDate(Date(imBean.timestamp * 1000)) + " · "
                    holder.binding.timeText.visibility = View.VISIBLE
                }

                251 -> {
                    holder.binding.contentText.text = "赞了你的动态"
                    holder.binding.statusText.text = DateTimeUtil.formatDate(Date(imBean.timestamp * 1000))
                    holder.binding.timeText.visibility = View.GONE
                }
            }
            // A missing or empty origin loads a transparent drawable in place of a previous image.
            // Otherwise the URL is loaded, and the !! holds because isEmpty has already ruled out
            // null.
            var thumb = imBean.feed_image?.origin
            if (TextUtils.isEmpty(thumb)) {
                FrescoImageLoader.getInstance().loadResourceId(holder.binding.imageView, R.drawable.bg_solid_transparent)
            } else {
                FrescoImageLoader.getInstance().loadUrl(holder.binding.imageView, thumb!!, "intercat_msg")
            }
            // The avatar and the action area both lead to the operator's profile.
            holder.binding.avatarView.setOnClickListener {
                openUserProfile(holder.binding.rootView.context, imBean)
            }
            holder.binding.actionLayout.setOnClickListener {
                openUserProfile(holder.binding.rootView.context, imBean)
            }
            // Tapping the row opens the feed detail only when feed_id is set.
            holder.binding.rootView.setOnClickListener {
                imBean.feed_id?.let { openFeedDetail(holder.binding.rootView.context, it) }
            }
            // timeText opens the comment input for the feed and passes comment_id and the
            // operator's uid, either of which may be null, on to addComment.
            holder.binding.timeText.setOnClickListener {
                imBean.feed_id?.let { feedId ->
                    showCommentInput(feedId, imBean.comment_id, imBean.operate_by?.uid)
                }
            }
            // Returning true consumes the long press, so no click fires after it.
            holder.binding.rootView.setOnLongClickListener {
                showDeleteDialog(holder.binding.rootView.context, msgInfo)
                true
            }
        }
    }

    /**
     * On confirm, only this one message is deleted through the SDK and removed from items on
     * success; a row without a timMessage is left alone, and dismiss and cancel do nothing.
     */
    private fun showDeleteDialog(activity: Context, msgInfo: MessageInfo2) {
        val cdn = CustomDialogNew(activity)
        cdn.setTitleText(StringUtils.getString2(R.string.delete_message_title))
        cdn.setPositiveText(StringUtils.getString2(R.string.delete))
        cdn.leftButton.text = StringUtils.getString2(R.string.cancel)
        cdn.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(o: Any?) {
            }

            override fun onConfirm() {
                if (msgInfo.timMessage != null) {
                    val list = ArrayList<V2TIMMessage>()
                    list.add(msgInfo.timMessage)
                    V2TIMManager.getMessageManager().deleteMessages(list, object : V2TIMCallback {
                        override fun onSuccess() {
                            items = items.minus(msgInfo)
                            notifyDataSetChanged()
                        }

                        override fun onError(code: Int, desc: String?) {
                        }
                    })
                }
            }

            override fun onCancel() {
            }
        })
        cdn.show()
    }

    /**
     * Creates a new dialog on every call. A non-empty send posts the comment with the fixed
     * arguments 0 and false and closes the dialog; empty text keeps it open.
     */
    private fun showCommentInput(feedId: String, commentId: String?, uid: String?) {
        inputDialog?.clearListener()
        inputDialog = InputDialogFragment(object : InputDialogListener {
            override fun onMessageSend(msg: String) {
                if (!TextUtils.isEmpty(msg)) {
                    commentService.addComment(feedId, msg, commentId, uid, 0, false)
                    inputDialog?.dismiss()
                }
            }

            override fun onInputHeightChanged(height: Int) {
            }

            override fun onDismiss() {
                inputDialog?.clearListener()
            }

        }, false, StringUtils.getString2(R.string.send))
        // The cast needs the adapter's context to be a FragmentActivity, which holds because
        // InteractMessageFragment passes its activity. A fragment already under the tag is removed
        // in the same transaction that shows the new dialog.
        val manager = (context as FragmentActivity).supportFragmentManager
        val fm = manager.beginTransaction()
        val fragmentByTag = manager.findFragmentByTag("dialog_comment_input")
        if (fragmentByTag != null) {
            fm.remove(fragmentByTag)
        }
        inputDialog?.show(fm, "dialog_comment_input")
    }

    private fun openFeedDetail(context: Context, feedId: String) {
        DynamicDetailActivity.start(context, feedId)
    }

    /**
     * The analytics event is sent on every call, but the profile opens only when both the operator
     * and its uid are present.
     */
    private fun openUserProfile(context: Context, imBean: MsgIMBean) {
        // 点击个人主页 点击操作发送事件
        EventManager.sendEventWithValue("enter_personal", "interact_notice_list")
        imBean.operate_by?.let { user ->
            user.uid?.let { UserProfileActivity.start(context, it) }
        }
    }

    class InteractViewHolder(val binding: ItemImInteractMessageBinding) : BaseViewHolder(binding.rootView)
}
