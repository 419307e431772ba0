/*
 * Lays out the room's bottom action bar and turns its icon taps into PartyBottomListener calls.
 * The avatar slot is shared: micOn and hasWanfan decide both what updateMicIcon shows there and
 * what a tap on it triggers, with micOn taking priority. A horizontal quick-text list is fed
 * through PartyQuickHorizontalAdapter, with this view as its click listener, and a tapped entry is
 * passed on as onTextSend. Showing or hiding that list switches currentHeight between the
 * collapsed and expanded values.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPartyBottomBinding
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

/**
 * 房间底部操作栏视图
 *
 */
class PartyBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), PartyQuickClickListener {

    /**
     * The inflater is built from the context cast to Activity, so a non-Activity context throws
     * ClassCastException at construction.
     */
    private val binding: LayoutPartyBottomBinding = LayoutPartyBottomBinding
            .inflate(LayoutInflater.from(context as Activity), this)
    private var listener: PartyBottomListener? = null
    private var micOn = false
    private var hasWanfan = false
    private var wanfanUrl: String? = null
    /**
     * The adapter is given this view as its PartyQuickClickListener, which makes onQuickClick
     * below the handler for item taps.
     */
    private val quickAdapter = PartyQuickHorizontalAdapter(this)
    private val collapsedHeight = DisplayUtils.dp2px(48f)
    private val expandedHeight = DisplayUtils.dp2px(98f)
    /**
     * Only recorded in this class and never applied to this view's layout. It is 48dp while the
     * quick list is hidden and 98dp while it shows, converted to pixels by dp2px.
     */
    var currentHeight = collapsedHeight
        private set

    init {
        orientation = VERTICAL
        binding!!.moreIcon.setOnClickListener { hideQuickList() }
        binding!!.songList.adapter = quickAdapter
        binding!!.songList.addItemDecoration(PartyQuickItemDecoration(
                DisplayUtils.dp2px(8f), DisplayUtils.dp2px(10f), DisplayUtils.dp2px(8f)
        ))
        // View-to-callback mapping: closeIcon fires onInviteClick, micIcon fires onChatClick,
        // leftPanel fires onFaceToggle(false), sendIcon fires onFaceToggle(true), cameraIcon fires
        // onSettingsClick and settingsIcon fires onPresetClick.
        binding!!.closeIcon.setOnClickListener { listener?.onInviteClick() }
        binding!!.micIcon.setOnClickListener { listener?.onChatClick() }
        binding!!.avatar.setOnClickListener {
            // Same priority as updateMicIcon: with micOn set, a tap toggles the mic even if
            // hasWanfan is true. With neither flag set, the tap does nothing.
            if (micOn) {
                listener?.onMicToggle()
            } else if (hasWanfan) {
                listener?.onWanfanClick()
            }
        }
        binding!!.leftPanel.setOnClickListener { listener?.onFaceToggle(false) }
        binding!!.sendIcon.setOnClickListener { listener?.onFaceToggle(true) }
        binding!!.cameraIcon.setOnClickListener { listener?.onSettingsClick() }
        binding!!.settingsIcon.setOnClickListener { listener?.onPresetClick() }
    }

    private fun updateMicIcon() {
        if (micOn) {
            binding!!.avatar.visibility = VISIBLE
            binding!!.avatar.setImageResource(R.drawable.party_bottom_open_mic)
        } else if (hasWanfan) {
            binding!!.avatar.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadUrl(binding!!.avatar, wanfanUrl, "")
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so neighbouring icons don't move.
            binding!!.avatar.visibility = INVISIBLE
        }
    }

    fun setQuickList(quickList: List<String>) {
        // An empty list hides the panel without calling setData, so the adapter keeps its previous
        // entries.
        if (!quickList.isEmpty()) {
            binding!!.rightPanel.visibility = VISIBLE
            currentHeight = expandedHeight
            quickAdapter.setData(quickList)
        } else {
            binding!!.rightPanel.visibility = GONE
            currentHeight = collapsedHeight
        }
    }

    /**
     * The panel stays hidden until the next non-empty setQuickList shows it again.
     */
    fun hideQuickList() {
        binding!!.rightPanel.visibility = GONE
        currentHeight = collapsedHeight
    }

    override fun onQuickClick(text: String) {
        listener?.onTextSend(text)
    }

    fun setListener(listener: PartyBottomListener?) {
        this.listener = listener
    }

    fun setShown(show: Boolean) {
        // INVISIBLE keeps the bar's space in the parent layout while it is hidden.
        visibility = if (show) VISIBLE else INVISIBLE
    }

    fun setMicOn(show: Boolean) {
        micOn = show
        updateMicIcon()
    }

    fun setSettingsVisible(show: Boolean) {
        binding!!.settingsIcon.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * Both values are stored before redrawing, and the url is loaded only while micOn is false.
     */
    fun setWanfan(show: Boolean, wanfanUrl: String?) {
        hasWanfan = show
        this.wanfanUrl = wanfanUrl
        updateMicIcon()
    }

    fun setPlaceholder(show: Boolean) {
    }

    companion object
}
