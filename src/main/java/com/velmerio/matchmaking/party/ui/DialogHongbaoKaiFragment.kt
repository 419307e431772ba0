/*
 * Shows a dialog for opening a group red packet, built from arguments that newInstance packs into
 * a Bundle and onCreate reads back into fields. onViewCreated dismisses at once when any required
 * argument is missing. Otherwise it draws the sender's avatar and name, and updateStatusView picks
 * the message and visible button from the status ordinal. The open button asks HongbaoKaiViewModel
 * to open the packet, then starts HongbaoResultActivity, caches the returned status in
 * RedPacketCache and dismisses. The amount text starts the same activity with the status the
 * dialog was given.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.constants.createPacketRequestId
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutHongbaoKaiDialogBinding
import com.velmerio.matchmaking.party.HongbaoResultActivity
import com.velmerio.matchmaking.party.RedPacketCache
import com.velmerio.matchmaking.party.model.RedPackageStatus
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.UserItemBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.UserUtils

class DialogHongbaoKaiFragment : DialogFragment() {

    private var binding: LayoutHongbaoKaiDialogBinding? = null
    private var viewModel: HongbaoKaiViewModel? = null

    private var groupId: String? = null
    private var packetId: String? = null
    private var title: String? = null
    /**
     * Holds a RedPackageStatus ordinal; a missing KEY_STATUS argument leaves it 0, since getInt
     * defaults to 0.
     */
    private var status: Int = 0
    private var sender: UserItemBean? = null

    /**
     * Matches status against ordinals, so it depends on the enum's declaration order; any other
     * status (for example GOT) leaves the layout's default text and visibility untouched.
     */
    private fun updateStatusView() {
        // Emptied packet: the open button hides but the amount text shows, so the user can still
        // reach the result screen.
        if (status == RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal) {
            binding?.messageText?.text = "手慢了哦，红包已被抢光"
            binding?.closeButton?.visibility = View.GONE
            binding?.amountText?.visibility = View.VISIBLE
        } else if (status == RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal) {
            binding?.messageText?.text = "红包已超过24小时，已过期"
            binding?.closeButton?.visibility = View.GONE
            binding?.amountText?.visibility = View.GONE
        } else if (status == RedPackageStatus.RED_PACKET_STATUS_OK.ordinal) {
            binding?.messageText?.text = title
            binding?.closeButton?.visibility = View.VISIBLE
            binding?.amountText?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragStyleStyle)
        arguments?.let {
            groupId = it.getString(KEY_GROUP_ID)
            packetId = it.getString(KEY_PACKET_ID)
            title = it.getString(KEY_TITLE)
            status = it.getInt(KEY_STATUS)
            sender = it.getParcelable(KEY_SENDER)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutHongbaoKaiDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Sizes the window on every start: 281 dp converted to pixels wide, height wrapping content; a
     * dialog without a window is left as is.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = DisplayUtils.dp2px(281.toFloat())
            //高度包裹内容
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置dialog宽高
            dialog?.onWindowAttributesChanged(layoutParams)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
            HongbaoKaiViewModel::class.java
        )
        // Every later !! on these fields depends on this check, because nothing reassigns them
        // after onCreate.
        if (groupId == null || packetId == null || sender == null || title == null) {
            dismiss()
            return
        }
        // Rounds the dialog's corners by clipping the root to an 8 dp outline.
        binding?.root?.apply {
            val radius = DisplayUtils.dp2px(8F)
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
        }
        //红包发送者信息
        sender?.apply {
            // Live state comes from isValidLiveId(live_id), a null live_type becomes 0, and online
            // is true only for the ONLINE ordinal.
            binding?.avatarView?.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(avatar),
                    isMale,
                    isValidLiveId(live_id),
                    live_type ?: 0,
                    online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    a_frame,
                    false, false, is_mystery
                )
            )
            // A null is_mystery counts as not mystery, so the nickname is shown.
            binding?.senderName?.text = if (is_mystery == true)
                "神秘人的红包"
            else
                "${nickname}的红包"
        }

        updateStatusView()
        binding?.closeButton?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                // The request id is derived from the current user's uid and the packet id; the
                // trailing lambda receives the open result as it.
                viewModel?.openPacket(
                    groupId!!,
                    packetId!!,
                    createPacketRequestId(UserUtils.getUid(), packetId!!)
                ) {

                    // If the fragment has lost its context by the time the result arrives, nothing
                    // happens, not even dismiss.
                    context?.let { context ->
                        HongbaoResultActivity.start(
                            context,
                            groupId!!,
                            packetId!!,
                            title!!,
                            it.status ?: RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal,
                            sender!!
                        )
                        // The cache is keyed by group with the packet_id from the response, and a
                        // null status is stored as 0, whereas the activity above gets the GOT
                        // ordinal for the same null.
                        groupId?.let { groupId ->
                            RedPacketCache.put(
                                groupId,
                                it.packet_id,
                                it.status ?: 0
                            )
                        }
                        dismiss()
                    }
                }
            }
        }
        )
        // Passes the status the dialog was created with, not a freshly fetched one.
        binding?.amountText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                context?.let { context ->
                    if (groupId != null && packetId != null) {
                        HongbaoResultActivity.start(
                            context,
                            groupId!!,
                            packetId!!,
                            title!!,
                            status,
                            sender!!
                        )
                    }
                }
            }
        })


    }

    companion object {
        private const val KEY_GROUP_ID = "key_group_id"
        private const val KEY_PACKET_ID = "key_packet_id"
        private const val KEY_TITLE = "key_title"
        private const val KEY_STATUS = "key_status"
        private const val KEY_SENDER = "key_sender"

        /**
         * Every argument is non-null here, so dialogs built through this factory pass the check in
         * onViewCreated.
         */
        fun newInstance(
            groupId: String,
            packetId: String,
            title: String,
            status: Int,
            sender: UserItemBean,
        ): DialogHongbaoKaiFragment {
            val fragment = DialogHongbaoKaiFragment()
            val bundle = Bundle()
            bundle.putString(KEY_GROUP_ID, groupId)
            bundle.putString(KEY_PACKET_ID, packetId)
            bundle.putString(KEY_TITLE, title)
            bundle.putInt(KEY_STATUS, status)
            bundle.putParcelable(KEY_SENDER, sender)
            fragment.arguments = bundle
            return fragment
        }
    }

}
