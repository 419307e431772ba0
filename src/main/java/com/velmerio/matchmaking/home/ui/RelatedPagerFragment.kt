/*
 * Hosts a two-page tab pager: index 0 is a RelatedFragment and index 1 is an InviteRecordFragment.
 * The overrides hand the binding's tab strip and pager to the PagerSlidingFragment base, and the
 * binding lives from createContentView until releaseViews. Every page selection sends a
 * "home_suit_page" event, with "invite" for index 1 and "suit" otherwise. The starting tab comes
 * from the "select_tab" argument, and clicking the title view finishes the hosting activity.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.matchmaking.databinding.FragmentRelatedPagerBinding
import com.velmerio.matchmaking.statistics.EventManager
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class RelatedPagerFragment : PagerSlidingFragment() {

    /**
     * Set in createContentView and cleared in releaseViews, so the indicator and pager getters
     * return null outside that window.
     */
    private var binding: FragmentRelatedPagerBinding? = null

    override fun getIndicator(): PagerSlidingTabStripEx? = binding?.tabStrip

    override fun getViewPager(): ViewPager? = binding?.viewPager

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRelatedPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun releaseViews() {
        binding = null
    }

    /**
     * When the context is not an Activity, the click does nothing.
     */
    private fun onCloseClick(v: View) {
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both pages go into the inherited list before super.onViewCreated runs, in the order the
        // position test in onPageSelected assumes.
        fragments.add(RelatedFragment.newInstance("", ""))
        fragments.add(InviteRecordFragment.newInstance("", ""))
        // setCurrentItem(1) below is reported through this listener as "invite". The default page
        // 0 is never selected by a change, so it is reported by the explicit else branch.
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    EventManager.sendEventWithValue("home_suit_page", "invite")
                } else {
                    EventManager.sendEventWithValue("home_suit_page", "suit")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives 0. Any value other than 1, such as 2, leaves page 0
        // showing and logs "suit".
        val selectIndex = arguments?.getInt("select_tab", 0) ?: 0
        if (selectIndex == 1) {
            binding?.viewPager?.setCurrentItem(1)
        }
        else{
            EventManager.sendEventWithValue("home_suit_page", "suit")
        }

        binding?.titleView?.setOnClickListener {
            onCloseClick(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>, tab: Int): RelatedPagerFragment {
            return RelatedPagerFragment().apply {
                // onViewCreated reads back "select_tab". The titles are only stored here under
                // "list_title".
                arguments = Bundle().also {
                    it.putStringArrayList("list_title", titles)
                    it.putInt("select_tab", tab)
                }
            }
        }
    }
}
