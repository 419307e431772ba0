/*
 * Pages a fixed list of prebuilt views, using each view as its own page key, with optional tab
 * titles.
 */
package com.velmerio.matchmaking.user

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class UserModifyPagerAdapter(private var views: List<View>, private var titles: List<String>): PagerAdapter(){
    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun getCount() = views.size

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * The view must have no parent here, or addView throws; destroyItem detaches it first.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    //判断标题（tab头信息）
    override fun getPageTitle(position: Int): CharSequence? {
        // Missing titles become empty, e.g. three views with two titles leave page 2 untitled.
        return if (position<titles.size) titles[position] else ""
    }
}
