/*
 * Serves a fixed list of prebuilt views to a ViewPager, using each view itself as its page key, so
 * pages are added on instantiate and removed on destroy. Titles are looked up by position, and
 * positions beyond the title list get an empty title.
 */
package com.velmerio.matchmaking.live.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class MyPagerAdapter(mViewList: List<View>, private val titles: List<String>) : PagerAdapter() {
    private var mViewList: List<View> =
        mViewList

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun isViewFromObject(
        view: View,
        item: Any
    ): Boolean {
        return view == item
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        //添加view
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        item: Any
    ) {
        container.removeView(item as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < titles.size) {
            titles[position]
        } else ""
    }
}
