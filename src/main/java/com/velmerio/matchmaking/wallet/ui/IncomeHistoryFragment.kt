/*
 * Hosts three income-history pages (reward, award, withdraw) in a ViewPager under a tab view,
 * using the contact screen's layout binding. The titles passed to newInstance label the tabs and
 * must follow the order in which onViewCreated adds the pages. Tapping a tab moves the pager, and
 * swiping the pager moves the tab highlight, so the two stay in step. The binding exists only from
 * createContentView until releaseViews, which is why every view access uses null-safe calls.
 */
package com.velmerio.matchmaking.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.matchmaking.contact.ui.ContactTabViewSelectListener
import com.velmerio.matchmaking.databinding.FragmentContactBinding
import com.velmerio.matchmaking.home.ui.PagerSlidingFragment
import com.velmerio.matchmaking.wallet.model.IncomeHistoryType

class IncomeHistoryFragment : PagerSlidingFragment() {

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): IncomeHistoryFragment {
            val fragment = IncomeHistoryFragment()
            fragment.setTitleList(titles)
            return fragment
        }
    }

    init {
        // Turns off the base class's indicator; getIndicator also returns null, so the tab view in
        // the binding is the only tab strip.
        showIndicator = false
    }

    private var binding: FragmentContactBinding? = null

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return null
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun releaseViews() {
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The order of these adds fixes page indexes 0, 1 and 2, which tab indexes map onto
        // directly. Each page is built with isIncome true and one IncomeHistoryType value.
        fragments.add(IncomeHistoryItemFragment.newInstance(true, IncomeHistoryType.TYPE_REWARD.value))
        fragments.add(IncomeHistoryItemFragment.newInstance(true, IncomeHistoryType.TYPE_AWARD.value))
        fragments.add(IncomeHistoryItemFragment.newInstance(true, IncomeHistoryType.TYPE_WITHDRAW.value))

        // Tabs are set only when titles is non-null, with tab 0 selected at start.
        titles?.let { binding?.tabView?.setTabs(it, 0) }

        binding?.tabView?.setSelectListener(object : ContactTabViewSelectListener {
            override fun onTabSelected(index: Int) {
                // Tab index i moves the pager to page i with a smooth scroll.
                binding?.viewPager?.setCurrentItem(index, true)
            }
        })

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab highlight on the visible page when the user swipes instead of
                // tapping.
                binding?.tabView?.selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        super.onViewCreated(view, savedInstanceState)
    }
}
