/*
 * Supplies a tab strip with titles and a tab count taken directly from the given list of gift
 * pager categories.
 */
package com.velmerio.matchmaking.message.im.ui

import com.astuetz.PagerSlidingTabStripEx2

open class ImGiftPagerTabListener(private var tabs: List<ImGiftPagerCate>) : PagerSlidingTabStripEx2.OnPagerTabListener {
    override fun getPageTitle(position: Int): String {
        return tabs[position].name
    }
    override fun getCount(): Int {
        return tabs.size
    }
}
