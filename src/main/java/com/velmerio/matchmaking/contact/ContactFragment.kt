/*
 * Contact screen that shows follow, fans and friend-list child fragments in a ViewPager, with a
 * custom tab view in place of the base class indicator. A tab tap moves the pager, and a page
 * change selects the matching tab, so each path keeps the other in sync and both send the event
 * for that position. The binding is created in createContentView and cleared in releaseViews.
 * Children and tab titles are set up in onViewCreated before super.onViewCreated runs.
 */
package com.velmerio.matchmaking.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.matchmaking.contact.ui.ContactTabView
import com.velmerio.matchmaking.contact.ui.ContactTabViewSelectListener
import com.velmerio.matchmaking.contact.ui.FansFragment
import com.velmerio.matchmaking.contact.ui.FollowFragment
import com.velmerio.matchmaking.databinding.FragmentContactBinding
import com.velmerio.matchmaking.friends.FriendListFragment
import com.velmerio.matchmaking.home.ui.PagerSlidingFragment
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.velmerio.matchmaking.statistics.EventManager
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * 通讯录
 */
class ContactFragment : PagerSlidingFragment(), TapRefreshListener {
    /**
     * Every use goes through ?., so calls after releaseViews do nothing.
     */
    private var binding: FragmentContactBinding? = null

    /**
     * The base indicator is turned off, matching getIndicator returning null; tabView draws the
     * tabs instead.
     */
    init {
        showIndicator = false
    }

    /**
     * Maps a page position to an analytics event name; positions outside 0..3 send nothing.
     */
    private fun trackTabClick(pos: Int) {
        when (pos) {
            0 -> {
                EventManager.sendEvent("woguanzhu_tab_click")
            }
            1 -> {
                EventManager.sendEvent("beiguanzhu_tab_click")
            }
            2 -> {
                EventManager.sendEvent("haoyou_tab_click")
            }
            3 -> {
                EventManager.sendEvent("danshentuan_tab_click")
            }
        }
    }

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return null
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun releaseViews() {
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The add order fixes the page indexes that trackTabClick and the tab view use: 0 follow,
        // 1 fans, 2 friend list.
        fragments.add(FollowFragment())
        fragments.add(FansFragment())
        fragments.add(FriendListFragment.newInstance("", ""))
        // Titles come from setTitleList in newInstance; without them the tab view gets no tabs.
        // The 0 is the first selected tab.
        if (titles != null) {
            binding?.tabView?.setTabs(titles!!, 0)
        }
        binding?.tabView?.setSelectListener(object : ContactTabViewSelectListener {
            override fun onTabSelected(index: Int) {
                // Animates the pager to the tapped index.
                binding?.viewPager?.setCurrentItem(index, true)
                trackTabClick(index)
            }
        })
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding?.tabView?.selectTab(position)
                trackTabClick(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Forwards only when the current child implements TapRefreshListener; otherwise nothing
     * happens.
     */
    override fun refresh() {
        (getCurrentFragment() as? TapRefreshListener)?.refresh()
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): ContactFragment {
            val f = ContactFragment()
            // Stores the titles so onViewCreated can label the tabs.
            f.setTitleList(titles)
            return f
        }
    }

}
