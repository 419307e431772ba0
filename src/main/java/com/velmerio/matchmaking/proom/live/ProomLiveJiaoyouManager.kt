/*
 * Controls the jiaoyou section of the live-room layout. It holds three views: a live-info view
 * that opens an H5 page, an action view that forwards clicks to an outside listener, and a
 * single-group view it configures by delegation. The live, liveId and matchmakerMode fields are
 * set through setters and read later by click handlers, setMatchmakerMode and setShown. For that
 * reason, setLiveInfo should run before those calls for their live-dependent branches to apply.
 * setMatchmakerMode moves the action view by rewriting its ConstraintSet.
 */
package com.velmerio.matchmaking.proom.live

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.proom.live.ui.ProomInfoView
import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupListener
import com.velmerio.matchmaking.proom.live.ui.ProomSingleGroupView
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.utils.JumpUtils
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.utils.UserUtils

class ProomLiveJiaoyouManager(private val rootView: View) {
    /**
     * Each lookup uses !!, so a layout missing any id throws at construction.
     */
    private val constraintLayout = rootView.findViewById<ConstraintLayout>(R.id.cl_proomlive_jiaoyouparent)!!
    private val liveInfoView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroominfo)!!
    private val actionView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomaction)!!
    private val singleGroupView = rootView.findViewById<ProomSingleGroupView>(R.id.sgv_roomsingle_group)!!
    private var clickListener: ProomJiaoyouClickListener? = null
    private var shown: Boolean = true
    private var live: Boolean = false
    private var liveId: String? = null
    private var matchmakerMode: Boolean = true

    init {
        liveInfoView.setOnClickListener {
            // Clicks do nothing until setLiveInfo has marked the room live; a null liveId is sent
            // as an empty string.
            if (live) {
                val uid = UserUtils.getUid()
                JumpUtils.H5Inner.of(H5UrlConstants.JIAOYOU_INFO).setUid(uid)
                    .setUserId(uid)
                    .setLiveId(liveId ?: "")
                    .setShowTitle(false)
                    .setFullScreen(true).jump()
            }
        }
        actionView.setOnClickListener { clickListener?.onClick() }
    }

    /**
     * Replaces any earlier listener; action clicks are ignored until one is set.
     */
    fun setClickListener(listener: ProomJiaoyouClickListener) {
        clickListener = listener
    }

    fun setSingleGroupListener(listener: ProomSingleGroupListener) {
        singleGroupView.setListener(listener)
    }

    fun setLiveInfo(isLive: Boolean, anchorUid: String?) {
        live = isLive
        this.liveId = anchorUid
    }

    fun setMatchmakerMode(isMatchmaker: Boolean) {
        matchmakerMode = isMatchmaker
        // Matchmaker mode drops the action view's top constraint and pins its bottom to the single
        // group's top, stacking it above that view.
        if (isMatchmaker) {
            val set = ConstraintSet()
            set.clone(constraintLayout)
            set.clear(R.id.info_view_liveroomaction, ConstraintSet.TOP)
            set.connect(R.id.info_view_liveroomaction, ConstraintSet.BOTTOM, R.id.sgv_roomsingle_group, ConstraintSet.TOP)
            set.applyTo(constraintLayout)
        } else if (live) {
            val set = ConstraintSet()
            set.clone(constraintLayout)
            set.clear(R.id.info_view_liveroomaction, ConstraintSet.BOTTOM)
            set.connect(R.id.info_view_liveroomaction, ConstraintSet.BOTTOM, R.id.tv_proomlive_messagetitle, ConstraintSet.BOTTOM)
            set.applyTo(constraintLayout)
        }
    }

    fun setSingleGroupViewModel(model: SingleGroupWrapperViewModel?) {
        singleGroupView.setViewModel(model)
    }

    fun setShown(isShow: Boolean) {
        shown = isShow
        actionView.visibility = if (shown) View.VISIBLE else View.GONE
        // Live-info visibility is touched only while live; otherwise it keeps its previous state.
        if (live) liveInfoView.visibility = if (shown) View.VISIBLE else View.GONE
        // Outside matchmaker mode the single group stays hidden whatever isShow is.
        if (matchmakerMode) singleGroupView.setVisible(shown) else singleGroupView.setVisible(false)
    }

    fun bindSingleGroup(liveId: String, uid: String) {
        singleGroupView.setLiveInfo(liveId, uid)
    }

    fun setSingleGroupJoined(isJoined: Boolean) {
        singleGroupView.updateJoinButton(isJoined)
    }
}
