/*
 * Builds a horizontally scrolling strip of fixed-size tabs and tracks one selected tab. setTabs
 * inflates one view per title into an inner horizontal LinearLayout and tags each view with its
 * position. A tap reads that tag, and selectTab moves the selected state from the old child view
 * to the new one. Only an actual change is passed on to the registered
 * ContactTabViewSelectListener. selectedIndex is the state shared by setTabs, taps and outside
 * calls to selectTab.
 */
package com.velmerio.matchmaking.contact.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.dalrivex.utils.DisplayUtils

class ContactTabView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val tabContainer: LinearLayout = LinearLayout(context)
    private var selectListener: ContactTabViewSelectListener? = null
    /**
     * -1 means nothing is selected yet; getChildAt returns null for it, so the first selection has
     * no view to clear.
     */
    private var selectedIndex: Int = -1
    private val tabSpacing = DisplayUtils.dp2px(4f)
    private val firstTabMarginLeft = DisplayUtils.dp2px(14f)
    private val tabWidth = DisplayUtils.dp2px(66f)
    private val tabHeight = DisplayUtils.dp2px(28f)

    private val tabLayoutId = R.layout.layout_tab_view_item


    /**
     * A HorizontalScrollView holds a single direct child, so every tab goes into tabContainer
     * rather than into this view.
     */
    init {
        tabContainer.orientation = LinearLayout.HORIZONTAL
        tabContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        tabContainer.gravity = Gravity.CENTER_VERTICAL
        addView(tabContainer)
    }

    private fun addTab(
        inflater: LayoutInflater,
        index: Int,
        title: String,
        select: Boolean,
        marginLeft: Int
    ) {
        val tabView = inflater.inflate(tabLayoutId, null, false)
        val lp = FrameLayout.LayoutParams(tabWidth, tabHeight)
        lp.leftMargin = marginLeft
        tabView.layoutParams = lp
        val titleView = tabView.findViewById<TextView>(R.id.tab_title_view)
        titleView?.text = title
        tabContainer.addView(tabView)
        tabView.isSelected = select
        // The tag holds the position that onTabClicked casts back to Int.
        tabView.tag = index
        tabView.setOnClickListener { onTabClicked(this, it) }
    }

    /**
     * The listener fires only when selectTab reports a change, so tapping the tab that is already
     * selected reports nothing.
     */
    private fun onTabClicked(tabView: ContactTabView, v: View) {
        val index = v.tag as Int
        if (tabView.selectTab(index)) {
            tabView.selectListener?.onTabSelected(index)
        }
    }

    /**
     * Returns true when index differs from the stored one. Example: with 1 selected, selectTab(2)
     * clears child 1, marks child 2 and returns true; calling selectTab(2) again returns false. An
     * index with no matching child is still stored as selectedIndex.
     */
    fun selectTab(index: Int): Boolean {
        var nextSelect = false
        if (this.selectedIndex != index) {
            val lastSelectView = tabContainer.getChildAt(this.selectedIndex)
            lastSelectView?.isSelected = false
            val nextSelectView = tabContainer.getChildAt(index)
            nextSelectView?.isSelected = true
            nextSelect = true
        }
        this.selectedIndex = index
        return nextSelect
    }

    fun setSelectListener(selectListener: ContactTabViewSelectListener) {
        this.selectListener = selectListener
    }

    /**
     * Rebuilds all tabs, and the first one gets the wider left margin. Example: three titles with
     * selectIndex 1 get margins of 14dp, 4dp and 4dp, and only the middle tab is marked. The
     * listener is not called here.
     */
    fun setTabs(titles: List<String>, selectIndex: Int) {
        tabContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        this.selectedIndex = selectIndex
        for ((index, tabTitle) in titles.withIndex()) {
            val isSelected = (index == selectIndex)
            if (index == 0) {
                addTab(inflater, index, tabTitle, isSelected, firstTabMarginLeft)
            } else {
                addTab(inflater, index, tabTitle, isSelected, tabSpacing)
            }
        }
    }
}
