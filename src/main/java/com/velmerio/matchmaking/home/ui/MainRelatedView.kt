/*
 * A draggable card that cycles avatars: one slot walks through suitList and the other through
 * inviteRecordList. Each slot is advanced by a WeakHandler message that re-posts itself every
 * 15000 ms. Setting the view visible starts the suitList loop after one interval, and any other
 * visibility cancels it. MyDragListener, installed as the touch listener, handles dragging on both
 * axes inside bounds set through updateDragRect. isRecordReady combines pendingReset, hasRecords
 * and inviteCount into one flag.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.graphics.Rect
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.MyDragListener
import com.velmerio.matchmaking.databinding.LayoutMainRelatedBinding
import com.velmerio.matchmaking.home.model.SuitedUserBean
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.utils.LivingLog

class MainRelatedView constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs), MyDragListener.OnDragTouchCallback, WeakHandler.IHandler {
    /**
     * The two-argument inflate attaches the layout directly into this view as its parent.
     */
    private val binding =
        LayoutMainRelatedBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    private val dragListener = MyDragListener(this)
    companion object {
        private const val MSG_WHAT_SLIDE_AVATAR = 1001
        private const val MSG_WHAT_SLIDE_RECORD = 1002
        private const val MSG_WHAT_SLIDE_INTERVAL = 15000L //ms
    }

    init {
        setBackgroundResource(R.drawable.bg_main_view)
        dragListener.setAutoPullToBorder(false)
        dragListener.setDragEnabled(true)
        dragListener.setOnDragTouchCallback(this)
        // Every touch on the view goes to dragListener, which calls back through onDragStart and
        // onDragEnd; both are empty here.
        setOnTouchListener(dragListener)
        dragListener.setHorizontalDragEnabled(true)
        dragListener.setVerticalDragEnabled(true)

        binding.statusText.setTypeface(FontsManager.getAlternateBoldFont())
    }

    private var pendingReset = false
    private var hasRecords = false
    private var inviteCount = 0
    override fun onDragStart() {}

    override fun onDragEnd() {}

    private val suitList = mutableListOf<SuitedUserBean>()
    /**
     * Index of the suitList entry shown in avatarTwo. It is -1 before the first tick, so the first
     * update shows item 0.
     */
    private var currentSuitIndex = -1

    private fun updateAvatar () {
        // Wraps to 0 after the last item, so with 3 entries the index goes -1, 0, 1, 2, 0. With an
        // empty list max is -1, the index becomes 0, and the size check below returns without
        // touching the avatar.
        val max = suitList.size - 1
        if (currentSuitIndex >= max) {
            currentSuitIndex = 0
        } else {
            currentSuitIndex ++
        }
        if (currentSuitIndex >= suitList.size) return
        val suitedUserBean = suitList[currentSuitIndex]
        binding.avatarTwo.setAvatarBean(UserAvatarBean(
            normalizeUrl(suitedUserBean.avatar),
            suitedUserBean.gender == Gender.MALE.ordinal, false, 0, false, null))
        LivingLog.logError("MainRelatedView", "updateAvatar, ${suitedUserBean}")
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_WHAT_SLIDE_AVATAR -> {
                updateAvatar()
                // Removing before re-posting keeps at most one pending message of each kind, even
                // when setVisibility has also posted one.
                handler.removeMessages(MSG_WHAT_SLIDE_AVATAR)
                handler.sendEmptyMessageDelayed(MSG_WHAT_SLIDE_AVATAR, MSG_WHAT_SLIDE_INTERVAL)
            }
            MSG_WHAT_SLIDE_RECORD -> {
                updateRecordAvatar()
                handler.removeMessages(MSG_WHAT_SLIDE_RECORD)
                handler.sendEmptyMessageDelayed(MSG_WHAT_SLIDE_RECORD, MSG_WHAT_SLIDE_INTERVAL)
            }
        }
    }

    /**
     * Sends both slide messages back to handleMessage through the IHandler interface that this
     * view implements.
     */
    private val handler = WeakHandler(this)

    fun updateDragRect(dragRect: Rect) {
        dragListener.setDragRect(dragRect)
    }

    fun isRecordReady() : Boolean {
        // True when no reset is pending; with a pending reset, it also needs hasRecords set and
        // inviteCount above 0.
        return !pendingReset || (hasRecords && inviteCount > 0)
    }

    private var currentInviteIndex = -1
    private val inviteRecordList = mutableListOf<UserAvatarBean>()
    private fun updateRecordAvatar () {
        // Uses the same wrap-around walk as updateAvatar, over inviteRecordList, and shows the
        // entry in avatarOne.
        val max = inviteRecordList.size - 1
        if (currentInviteIndex >= max) {
            currentInviteIndex = 0
        } else {
            currentInviteIndex ++
        }
        if (currentInviteIndex >= inviteRecordList.size) return
        val avatarBean = inviteRecordList[currentInviteIndex]
        LivingLog.logError("MainRelatedView", "updateRecordAvatar, $avatarBean")
        binding.avatarOne.setAvatarBean(avatarBean)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Only the suitList loop is started or stopped here, and its first change comes a full
            // 15000 ms after the view becomes visible; a pending record message is not affected by
            // visibility.
            handler.removeMessages(MSG_WHAT_SLIDE_AVATAR)
            handler.sendEmptyMessageDelayed(MSG_WHAT_SLIDE_AVATAR, MSG_WHAT_SLIDE_INTERVAL)
        } else {
            handler.removeMessages(MSG_WHAT_SLIDE_AVATAR)
        }
    }
}
