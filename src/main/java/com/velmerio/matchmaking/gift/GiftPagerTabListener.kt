/*
 * Supplies a pager tab strip with the tab count and each tab's title, both read from the given
 * category list.
 */
package com.velmerio.matchmaking.gift

import com.astuetz.PagerSlidingTabStripEx2

open class GiftPagerTabListener(private var tabs: List<GiftPagerCate>) : PagerSlidingTabStripEx2.OnPagerTabListener {
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): String {
        return tabs[position].name
    }
}
