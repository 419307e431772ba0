/*
 * Serves a fixed list of fragments as pager pages, with titles looked up by position.
 * FragmentStatePagerAdapter handles saving the state of destroyed pages, and
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package com.velmerio.matchmaking.live.ui

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter @SuppressLint("WrongConstant") constructor(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>,
    private val titles: List<String>,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A title list shorter than the page list gives an empty title instead of throwing.
        return if (position < titles.size) titles[position] else ""
    }

    override fun saveState(): Parcelable? {
        return null
    }
}
