/*
 * Serves a fixed list of ready-made fragments and their titles to a ViewPager. The pager keeps
 * only the visible page in the resumed state.
 */
package com.velmerio.matchmaking.topic

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 多个tab的内容普适扩展支持
 */
@SuppressLint("WrongConstant")
class TopicDetailViewPagerAdapter(
    fragmentManager: FragmentManager,
    private var fragments: List<Fragment>,
    private var titles: List<String>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Returns the caller's own instance rather than creating a new one.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The page count comes from fragments alone, so titles must be at least as long as fragments;
     * a shorter list throws IndexOutOfBoundsException here.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    // No state is saved, so pages are not restored from a previous instance
    override fun saveState(): Parcelable? {
        return null
    }
}
